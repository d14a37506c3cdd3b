// Stand-in for Minecraft 1.18 (intermediary names): a living entity.
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {
    public class_1309() {
    }

    public class_1309(int id, UUID uuid) {
        super(id, uuid);
    }

    public void onDeath(class_1282 source) {
    }
}
