// Stand-in for Minecraft 1.16 (SRG names): the HUD, which holds the chat.
package net.minecraft.client.gui;

public class IngameGui {
    private final NewChatGui chat = new NewChatGui();

    public NewChatGui func_146158_b() {
        return chat;
    }
}
