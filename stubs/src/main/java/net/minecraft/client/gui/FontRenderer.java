// Stand-in for Minecraft 1.16 (SRG names): the font; no renderer: a fixed width per character, and every drawn string is recorded.
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FontRenderer {
    public static final int CHAR_WIDTH = 6;
    public final List<Drawn> drawn = new CopyOnWriteArrayList<>();

    public record Drawn(String text, int x, int y, int color) {}

    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public void draw(String text, int x, int y, int color) {
        drawn.add(new Drawn(text, x, y, color));
    }
}
