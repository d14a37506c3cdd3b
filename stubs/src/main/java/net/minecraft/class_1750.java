// Stand-in for Minecraft 1.18 (intermediary names): a placement context.
package net.minecraft;

public class class_1750 {
    private final class_1937 world;

    public class_1750(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_8045() {
        return world;
    }
}
