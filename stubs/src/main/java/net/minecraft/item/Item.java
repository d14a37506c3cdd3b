// Stand-in for Minecraft 1.16 (SRG names): an item type.
package net.minecraft.item;

public class Item {
}
