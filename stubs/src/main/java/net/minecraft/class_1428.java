// Stand-in for Minecraft 1.18 (intermediary names): a chicken.
package net.minecraft;

public class class_1428 extends class_1309 {
}
