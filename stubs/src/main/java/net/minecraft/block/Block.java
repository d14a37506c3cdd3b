// Stand-in for Minecraft 1.16 (SRG names): a block type.
package net.minecraft.block;

public class Block {
}
