// Stand-in for Minecraft 1.16 (SRG names): the items used here.
package net.minecraft.item;

public class Items {
    public static final Item field_196086_aW = new Item(); // cod
    public static final Item field_196087_aX = new Item(); // salmon
    public static final Item field_196088_aY = new Item(); // tropical fish
    public static final Item field_196089_aZ = new Item(); // pufferfish
}
