// Stand-in for Minecraft 1.18 (intermediary names): a ghast.
package net.minecraft;

public class class_1571 extends class_1309 {
}
