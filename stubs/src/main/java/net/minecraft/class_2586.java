// Stand-in for Minecraft 1.18 (intermediary names): a block entity.
package net.minecraft;

public class class_2586 {
}
