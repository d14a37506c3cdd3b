// Stand-in for Minecraft 1.16 (SRG names): a placed block's state.
package net.minecraft.block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public boolean func_203425_a(Block block) {
        return this.block == block;
    }
}
