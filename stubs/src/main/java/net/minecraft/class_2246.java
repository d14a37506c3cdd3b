// Stand-in for Minecraft 1.18 (intermediary names): the blocks.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10442 = new class_2248();
}
