/*
 * Runs every JobsIT job through stubs.host.ForgeHost and adds where this entry differs: a welcome
 * on each refresh, a usage line for the bare command, fish counted per item, a permission level
 * for commands, silence on bad callbacks and a hint after a refused push. One test draws the
 * settings screen directly in this JVM, with no host process.
 */
package tv.ralrinex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

import org.junit.jupiter.api.Test;

import tv.ralrinex.minecraft.gui.RalrinexSettingsGui;

/** The Forge mod's jobs, through ForgeHost: the @Mod constructor, the setup event, commands and events on the bus. */
class ForgeJobsIT extends JobsIT {
    ForgeJobsIT() {
        super("stubs.host.ForgeHost", "Velora");
    }

    @Test
    void eachRefreshSignsInAgain() throws Exception {
        try (Game game = game("1.0.0", 61, null)) {
            game.login(WELCOME);
            // The second welcome must come within expectChat's 30 s, so with a lifetime of 61 a
            // refresh has to happen that soon and sign in again.
            game.expectChat(WELCOME, WELCOME);
        }
    }

    @Test
    void bareCommandExplainsItsUse() throws Exception {
        try (Game game = game()) {
            game.type("/ralrinex");
            game.expectChat("Invalid use. Try /ralrinex login or /ralrinex start");
        }
    }

    @Test
    void fishInTheCatchArePushed() throws Exception {
        try (Game game = loggedInSession()) {
            // Only fish items count: cod and salmon give 2, the stick nothing and the pufferfish
            // 1, so 3 in all.
            game.type("fish cod salmon stick", "fish pufferfish");
            game.expectTotals(Map.of("world.fishCaught", 3));
        }
    }

    @Test
    void catchWithoutFishIsNotCounted() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("fish stick", "break stone");
            // The totals must equal this map, so world.fishCaught may not appear at all, not even
            // as 0.
            game.expectTotals(Map.of("blocks.broken", 1));
        }
    }

    @Test
    void settingsScreenDrawsItsTitleCentredAtTheTop() {
        RalrinexSettingsGui screen = new RalrinexSettingsGui();
        screen.func_231158_b_(Minecraft.func_71410_x(), 320, 240);
        screen.func_230430_a_(new MatrixStack(), 0, 0, 0f);
        assertTrue(screen.backgroundDrawn);
        // 160 is half the 320 width given to func_231158_b_, and the list must hold exactly one
        // entry, the title.
        assertEquals(List.of(new FontRenderer.Drawn("Ralrinex", 160 - 24, 8, 0xFFFFFF)), Minecraft.func_71410_x().field_71466_p.drawn);
    }

    @Test
    void commandsNeedPermissionLevelTwo() throws Exception {
        // Permission level 1 is below the two the commands need, so login is rejected as an
        // unknown command.
        try (Game game = game("1.0.0", 300, null, "-Dhost.permissionLevel=1")) {
            game.type("/ralrinex login");
            assertTrue(game.chat.take().startsWith("Unknown or incomplete command"));
        }
    }

    @Test
    void callbackWithoutThePendingStateIsIgnoredAndAFailedExchangeIsReported() throws Exception {
        try (Game game = gameWithRecordingBrowser()) {
            String callback = callbackAfterForgedMissingStateAndDenial(game);
            // The forged, missing-state and denied callbacks and the favicon request must pass a
            // full second without any chat line.
            game.expectNoChat(1000);
            Game.get(callback);
            game.expectChat(WELCOME);
            loginWithBogusCode(game);
            game.expectChat("Failed to login with Velora services. Please reach out to our Discord if this problem persists.");
        }
    }

    @Test
    void refusedPushStopsStreamingAndTellsThePlayer() throws Exception {
        try (Game game = game()) {
            game.login(WELCOME);
            game.type("break stone");
            game.expectChat("Use \"/ralrinex start\" to start your session!");
            game.type("break stone", "/ralrinex start", "break diamond_ore");
            game.expectChat(STARTED);
            game.expectTotals(Map.of("blocks.broken", 1, "blocks.brokenDiamondOre", 1));
        }
    }
}
