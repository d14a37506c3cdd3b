// Stand-in for Minecraft 1.16 (SRG names): the chat, printed to standard output as "[CHAT] text".
package net.minecraft.client.gui;

import net.minecraft.util.text.ITextComponent;

public class NewChatGui {
    public void func_146227_a(ITextComponent message) {
        System.out.println("[CHAT] " + message.getString());
        System.out.flush();
    }
}
