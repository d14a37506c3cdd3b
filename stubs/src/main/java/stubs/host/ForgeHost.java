// Stand-in for the Forge client launcher: loads the mod as FML does, then turns lines of standard input into the player's commands and game events.
package stubs.host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.util.*;
import net.minecraft.block.*;
import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.*;
import net.minecraft.entity.passive.*;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.*;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ForgeHost {
    public static void main(String[] args) throws Exception {
        Class<?> modClass = Class.forName("tv.ralrinex.minecraft.RalrinexMod");
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalStateException(modClass + " has no @Mod");
        }
        modClass.getConstructor().newInstance();
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        Minecraft mc = Minecraft.func_71410_x();
        PlayerEntity player = mc.field_71439_g;
        // Commands run at the level given by the host.permissionLevel system property, or at 4
        // when that property is unset or not an integer.
        CommandSource source = new CommandSource(Integer.getInteger("host.permissionLevel", 4));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            String[] w = line.split("\\s+");
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), source);
                } catch (CommandSyntaxException e) {
                    mc.field_71456_v.func_146158_b().func_146227_a(new TranslationTextComponent(e.getMessage()));
                }
            } else if (w[0].equals("break") && w.length > 1) {
                Block block = switch (w[1]) {
                    case "stone" -> Blocks.field_150348_b;
                    case "diamond_ore" -> Blocks.field_150482_ag;
                    default -> new Block();
                };
                MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(new BlockState(block), player));
            } else if (w[0].equals("place")) {
                MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(new BlockState(Blocks.field_150348_b), player));
            } else if (w[0].equals("kill") && w.length > 1) {
                LivingEntity mob = switch (w[1]) {
                    case "chicken" -> new ChickenEntity();
                    case "cow" -> new CowEntity();
                    case "pig" -> new PigEntity();
                    case "sheep" -> new SheepEntity();
                    case "skeleton" -> new SkeletonEntity();
                    case "zombie" -> new ZombieEntity();
                    case "ghast" -> new GhastEntity();
                    case "zombified_piglin" -> new ZombifiedPiglinEntity();
                    case "blaze" -> new BlazeEntity();
                    default -> new LivingEntity();
                };
                // A third word "other" makes the killer a new PlayerEntity instead of the client
                // player.
                PlayerEntity killer = w.length > 2 && w[2].equals("other") ? new PlayerEntity() : player;
                MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(killer)));
            } else if (w[0].equals("fish")) {
                List<ItemStack> drops = new ArrayList<>();
                for (String name : Arrays.asList(w).subList(1, w.length)) {
                    Item item = switch (name) {
                        case "cod" -> Items.field_196086_aW;
                        case "salmon" -> Items.field_196087_aX;
                        case "tropical_fish" -> Items.field_196088_aY;
                        case "pufferfish" -> Items.field_196089_aZ;
                        default -> new Item();
                    };
                    drops.add(new ItemStack(item, 1));
                }
                MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(drops, player));
            } else if (!line.isEmpty()) {
                System.err.println("Unknown input: " + line);
            }
        }
        System.exit(0);
    }
}
