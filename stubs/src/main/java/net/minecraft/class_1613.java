// Stand-in for Minecraft 1.18 (intermediary names): a skeleton.
package net.minecraft;

public class class_1613 extends class_1309 {
}
