// Stand-in for Minecraft 1.18 (intermediary names): a block item; placing always succeeds.
package net.minecraft;

public class class_1747 {
    public class_1269 place(class_1750 context) {
        return class_1269.SUCCESS;
    }
}
