// Stand-in for Minecraft 1.18 (intermediary names): a zombified piglin.
package net.minecraft;

public class class_1590 extends class_1309 {
}
