/*
 * Screen titled "Ralrinex" whose render step calls func_230446_a_, draws the title, then lets
 * Screen render the rest.
 */
package tv.ralrinex.minecraft.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.TranslationTextComponent;

public final class RalrinexSettingsGui extends Screen {
    private static final int TITLE_PADDING = 8;

    public RalrinexSettingsGui() {
        super(new TranslationTextComponent("Ralrinex"));
    }

    @Override
    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
        this.func_230446_a_(matrix);

        this.renderTitle(matrix);
        super.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
    }

    /**
     * Draws the title string at x of half field_230708_k_ and y of TITLE_PADDING, 8, in color
     * 0xFFFFFF, using field_230712_o_.
     */
    private void renderTitle(MatrixStack matrix) {
        // Render the title text
        func_238471_a_(matrix, this.field_230712_o_, this.field_230704_d_.getString(), this.field_230708_k_ / 2, TITLE_PADDING, 0xFFFFFF);
    }
}
