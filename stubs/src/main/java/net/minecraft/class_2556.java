// Stand-in for Minecraft 1.18 (intermediary names): chat message type.
package net.minecraft;

public enum class_2556 {
    field_11735
}
