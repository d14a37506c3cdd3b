// Stand-in for Minecraft 1.18 (intermediary names): the client player.
package net.minecraft;

public class class_746 extends class_1657 {
}
