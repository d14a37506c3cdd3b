// Stand-in for Minecraft 1.16 (SRG names): the client, holding the local player, the HUD and the font.
package net.minecraft.client;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IngameGui;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * Never null in this stub, whereas the game's client leaves its player null until a world is
     * joined.
     */
    public ClientPlayerEntity field_71439_g = new ClientPlayerEntity();
    public final IngameGui field_71456_v = new IngameGui();
    public final FontRenderer field_71466_p = new FontRenderer();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }
}
