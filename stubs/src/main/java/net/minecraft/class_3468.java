// Stand-in for Minecraft 1.18 (intermediary names): the statistics.
package net.minecraft;

public class class_3468 {
    public static final class_2960 field_15391 = new class_2960("minecraft:fish_caught");
}
