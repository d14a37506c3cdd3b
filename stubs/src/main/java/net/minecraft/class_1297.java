// Stand-in for Minecraft 1.18 (intermediary names): an entity (id from a counter unless given).
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId;
    private final int id;
    private final UUID uuid;

    public class_1297() {
        this(++nextId, UUID.randomUUID());
    }

    public class_1297(int id, UUID uuid) {
        this.id = id;
        this.uuid = uuid;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }
}
