// Stand-in for Minecraft 1.18 (intermediary names): a pig.
package net.minecraft;

public class class_1452 extends class_1309 {
}
