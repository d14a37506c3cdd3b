// Stand-in for Minecraft 1.16 (SRG names): an entity with a fresh id.
package net.minecraft.entity;

import java.util.concurrent.atomic.AtomicInteger;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int id = NEXT_ID.incrementAndGet();

    public int func_145782_y() {
        return id;
    }
}
