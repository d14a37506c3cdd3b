// Stand-in for Minecraft 1.18 (intermediary names): a player.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    public class_1657() {
    }

    public class_1657(int id, UUID uuid) {
        super(id, uuid);
    }

    public void increaseStat(class_2960 id, int amount) {
    }
}
