// Stand-in for Minecraft 1.18 (intermediary names): the client.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_329 field_1705 = new class_329();
    public class_746 field_1724;

    public static class_310 method_1551() {
        return INSTANCE;
    }
}
