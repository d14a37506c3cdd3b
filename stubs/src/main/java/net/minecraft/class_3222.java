// Stand-in for Minecraft 1.18 (intermediary names): a server player.
package net.minecraft;

import java.util.UUID;

public class class_3222 extends class_1657 {
    public class_3222() {
    }

    public class_3222(int id, UUID uuid) {
        super(id, uuid);
    }
}
