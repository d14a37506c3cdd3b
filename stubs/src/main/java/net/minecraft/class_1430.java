// Stand-in for Minecraft 1.18 (intermediary names): a cow.
package net.minecraft;

public class class_1430 extends class_1309 {
}
