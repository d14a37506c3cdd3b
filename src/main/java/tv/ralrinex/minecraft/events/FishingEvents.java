/*
 * Adds the number of matching fish items in each catch by the local player to FISH_CAUGHT.
 */
package tv.ralrinex.minecraft.events;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import tv.ralrinex.minecraft.RalrinexMod;
import tv.ralrinex.minecraft.metrics.MetricManager;
import tv.ralrinex.minecraft.metrics.Metrics;

public class FishingEvents {

    @SubscribeEvent
    public static void fishedEvent(ItemFishedEvent event) {
        // Other players' catches return early.
        if (event.getEntity().func_145782_y() != Minecraft.func_71410_x().field_71439_g.func_145782_y()) {
            return;
        }

        // Purely going to count the number of fish caught, not other potential items
        int numFish = event.getDrops().stream()
                .filter(stack -> stack.func_77973_b() == Items.field_196087_aX
                    || stack.func_77973_b() == Items.field_196086_aW
                    || stack.func_77973_b() == Items.field_196088_aY
                    || stack.func_77973_b() == Items.field_196089_aZ)
                .mapToInt(ItemStack::func_190916_E)
                .sum();

        RalrinexMod.LOGGER.debug("Number of fish caught: {}", numFish);
        // numFish is the sum of func_190916_E over drops equal to one of the four listed Items;
        // matching stacks of 1 and 2 plus a non-matching drop give 3, while a catch with none of
        // them gives 0 and adds nothing.
        if (numFish > 0) {
            MetricManager.get().increment(Metrics.FISH_CAUGHT, numFish);
        }
    }
}
