// Stand-in for Minecraft 1.16 (SRG names): a screen; draws only through the recording FontRenderer.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

public class Screen {
    protected final ITextComponent field_230704_d_;
    protected int field_230708_k_;
    protected int field_230709_l_;
    protected FontRenderer field_230712_o_;
    /** Set once the background has been drawn (there is no renderer to ask). */
    public boolean backgroundDrawn;

    protected Screen(ITextComponent title) {
        this.field_230704_d_ = title;
    }

    /**
     * In this stub init only stores the font and size; the game's Screen also keeps the client and
     * then calls the no-argument init hook, which never runs here.
     */
    public void func_231158_b_(Minecraft minecraft, int width, int height) {
        field_230712_o_ = minecraft.field_71466_p;
        field_230708_k_ = width;
        field_230709_l_ = height;
    }

    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
    }

    public void func_230446_a_(MatrixStack matrix) {
        backgroundDrawn = true;
    }

    public void func_238471_a_(MatrixStack matrix, FontRenderer font, String text, int centreX, int y, int color) {
        font.draw(text, centreX - font.width(text) / 2, y, color);
    }
}
