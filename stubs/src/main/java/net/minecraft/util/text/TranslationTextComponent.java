// Stand-in for Minecraft 1.16 (SRG names): a translated text; there is no language table, so the key is shown as it is.
package net.minecraft.util.text;

public class TranslationTextComponent implements ITextComponent {
    private final String key;

    public TranslationTextComponent(String key) {
        this.key = key;
    }

    public String getString() {
        return key;
    }
}
