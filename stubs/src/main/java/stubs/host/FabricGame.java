// Stand-in for the game (loaded through the transforming loader): runs the mod's client entrypoint, then plays the player's input lines.
package stubs.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v1.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v1.FabricClientCommandSource;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.*;

public class FabricGame {
    public static void run() throws Exception {
        class_310 client = class_310.method_1551();
        client.field_1724 = new class_746();
        class_3222 serverPlayer = new class_3222(client.field_1724.method_5628(), client.field_1724.method_5667());
        class_1937 serverWorld = new class_1937(false);
        class_1937 clientWorld = new class_1937(true);

        JsonObject mod;
        try (var in = new InputStreamReader(FabricGame.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = new JsonParser().parse(in).getAsJsonObject();
        }
        // Only string entries under client are read; Fabric Loader also accepts the object form
        // with an adapter, which makes getAsString throw here, and it runs main entrypoints before
        // client ones.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Class<?> type = Class.forName(entrypoint.getAsString(), true, FabricGame.class.getClassLoader());
            ((ClientModInitializer) type.getConstructor().newInstance()).onInitializeClient();
        }

        FabricClientCommandSource source = new FabricClientCommandSource();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            String what = words.length > 1 ? words[1] : "";
            try {
                if (line.startsWith("/")) {
                    try {
                        ClientCommandManager.DISPATCHER.execute(line.substring(1), source);
                    } catch (CommandSyntaxException e) {
                        client.field_1705.method_1755(class_2556.field_11735, class_2561.method_30163(e.getMessage()), client.field_1724.method_5667());
                    }
                } else if (words[0].equals("break")) {
                    class_2248 block = what.equals("diamond_ore") ? class_2246.field_10442 : new class_2248();
                    PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(serverWorld, serverPlayer, new class_2338(0, 64, 0), new class_2680(block), null);
                } else if (words[0].equals("place")) {
                    new class_1747().place(new class_1750(clientWorld));
                } else if (words[0].equals("kill")) {
                    boolean other = words.length > 2 && words[2].equals("other");
                    mob(what).onDeath(new class_1282(other ? new class_3222() : serverPlayer));
                } else if (words[0].equals("fish")) {
                    serverPlayer.increaseStat(class_3468.field_15391, 1);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static class_1309 mob(String name) {
        return switch (name) {
            case "chicken" -> new class_1428();
            case "cow" -> new class_1430();
            case "pig" -> new class_1452();
            case "sheep" -> new class_1472();
            case "skeleton" -> new class_1613();
            case "zombie" -> new class_1642();
            case "ghast" -> new class_1571();
            case "zombified_piglin" -> new class_1590();
            case "blaze" -> new class_1545();
            default -> new class_1309();
        };
    }
}
