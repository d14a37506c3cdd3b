// Stand-in for Minecraft 1.18 (intermediary names): a blaze.
package net.minecraft;

public class class_1545 extends class_1309 {
}
