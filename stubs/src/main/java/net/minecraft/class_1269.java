// Stand-in for Minecraft 1.18 (intermediary names): an action result.
package net.minecraft;

public enum class_1269 {
    SUCCESS, FAIL;

    public boolean method_23665() {
        return this == SUCCESS;
    }
}
