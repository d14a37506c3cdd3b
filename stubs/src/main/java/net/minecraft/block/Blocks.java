// Stand-in for Minecraft 1.16 (SRG names): the blocks used here.
package net.minecraft.block;

public class Blocks {
    public static final Block field_150348_b = new Block(); // stone
    public static final Block field_150482_ag = new Block(); // diamond ore
}
