// Stand-in for Minecraft 1.18 (intermediary names): a zombie.
package net.minecraft;

public class class_1642 extends class_1309 {
}
