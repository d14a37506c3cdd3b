// Stand-in for Minecraft 1.18 (intermediary names): the HUD; chat goes to standard output.
package net.minecraft;

import java.util.UUID;

public class class_329 {
    public void method_1755(class_2556 type, class_2561 message, UUID sender) {
        System.out.println("[CHAT] " + message.getString());
        System.out.flush();
    }
}
