// Stand-in for Minecraft 1.18 (intermediary names): a sheep.
package net.minecraft;

public class class_1472 extends class_1309 {
}
