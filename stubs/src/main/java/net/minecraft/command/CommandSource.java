// Stand-in for Minecraft 1.16 (SRG names): who runs a command, with a permission level.
package net.minecraft.command;

public class CommandSource {
    private final int permissionLevel;

    public CommandSource(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public boolean func_197034_c(int level) {
        return permissionLevel >= level;
    }
}
