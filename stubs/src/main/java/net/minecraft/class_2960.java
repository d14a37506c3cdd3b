// Stand-in for Minecraft 1.18 (intermediary names): an identifier.
package net.minecraft;

public record class_2960(String id) {
}
