package tv.ralrinex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

import org.junit.jupiter.api.Test;

import tv.ralrinex.minecraft.gui.RalrinexSettingsGui;

/** The Forge mod's jobs (G1-G12), through ForgeHost: the @Mod constructor, the setup event, commands and events on the bus. */
class ForgeJobsIT {
    static final String WELCOME = "Welcome Steve! Good luck on your journey =)";
    static final String NOT_LOGGED_IN = "You are not logged in. Please run \"/ralrinex login\".";
    static final String STARTED = "Session started - you're all set =)";

    static Game loggedInSession() throws Exception {
        Game game = Game.forge();
        game.login(WELCOME);
        game.type("/ralrinex start");
        game.expectChat(STARTED);
        return game;
    }

    @Test
    void startUpRegistersCommandsAndServesCallbackPage() throws Exception {
        try (Game game = Game.forge()) {
            game.type("/ralrinex start");
            game.expectChat(NOT_LOGGED_IN);
            assertTrue(Game.get("http://localhost:32416/callback").contains("Sign-in finished"));
        }
    }

    @Test
    void loginWelcomesTheUser() throws Exception {
        try (Game game = Game.forge()) {
            game.login(WELCOME);
        }
    }

    @Test
    void eachRefreshSignsInAgain() throws Exception {
        try (Game game = new Game("stubs.host.ForgeHost", "1.0.0", 61, null)) {
            game.login(WELCOME);
            game.expectChat(WELCOME, WELCOME);
        }
    }

    @Test
    void startAndStopSession() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("/ralrinex stop", "/ralrinex start");
            game.expectChat("Session stopped - sad to see you go ='(", STARTED);
        }
    }

    @Test
    void bareCommandExplainsItsUse() throws Exception {
        try (Game game = Game.forge()) {
            game.type("/ralrinex");
            game.expectChat("Invalid use. Try /ralrinex login or /ralrinex start");
        }
    }

    @Test
    void blocksBrokenAndPlacedArePushed() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("break stone", "break diamond_ore", "place");
            game.expectTotals(Map.of("blocks.broken", 2, "blocks.brokenDiamondOre", 1, "blocks.placed", 1));
        }
    }

    @Test
    void killsArePushedPerType() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("kill zombie", "kill blaze", "kill villager");
            game.expectTotals(Map.of("mobs.killed", 3, "mobs.zombiesKilled", 1, "mobs.blazesKilled", 1));
        }
    }

    @Test
    void fishInTheCatchArePushed() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("fish cod salmon stick", "fish pufferfish");
            game.expectTotals(Map.of("world.fishCaught", 3));
        }
    }

    @Test
    void eachPushSendsOnlyWhatWasBufferedSinceTheLast() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("place");
            game.expectTotals(Map.of("blocks.placed", 1));
            game.type("place");
            game.expectTotals(Map.of("blocks.placed", 2));
        }
    }

    @Test
    void settingsScreenDrawsItsTitleCentredAtTheTop() {
        RalrinexSettingsGui screen = new RalrinexSettingsGui();
        screen.func_231158_b_(Minecraft.func_71410_x(), 320, 240);
        screen.func_230430_a_(new MatrixStack(), 0, 0, 0f);
        assertTrue(screen.backgroundDrawn);
        assertEquals(List.of(new FontRenderer.Drawn("Ralrinex", 160 - 24, 8, 0xFFFFFF)), Minecraft.func_71410_x().field_71466_p.drawn);
    }

    @Test
    void outdatedModWarnsOnEveryCommand() throws Exception {
        try (Game game = new Game("stubs.host.ForgeHost", "1.0.1", 300, null)) {
            game.type("/ralrinex login", "/ralrinex start", "/ralrinex stop");
            String warning = "Velora mod has an update. Please update it before using!";
            game.expectChat(warning, warning, warning);
        }
    }

    @Test
    void commandsNeedALogin() throws Exception {
        try (Game game = Game.forge()) {
            game.type("/ralrinex stop", "/ralrinex start");
            game.expectChat(NOT_LOGGED_IN, NOT_LOGGED_IN);
        }
    }

    @Test
    void commandsNeedPermissionLevelTwo() throws Exception {
        try (Game game = Game.forge("-Dhost.permissionLevel=1")) {
            game.type("/ralrinex login");
            assertTrue(game.chat.take().startsWith("Unknown or incomplete command"));
        }
    }

    @Test
    void callbackWithoutThePendingStateIsIgnoredAndAFailedExchangeIsReported() throws Exception {
        Path browser = Files.createTempFile("browser", ".url");
        Files.delete(browser);
        try (Game game = new Game("stubs.host.ForgeHost", "1.0.0", 300, browser)) {
            game.type("/ralrinex login");
            String callback = game.signIn();
            String state = callback.substring(callback.indexOf("&state="));
            Game.get(callback.replace(state, "&state=forged"));
            Game.get(callback.replace(state, ""));
            game.expectNoChat(1000);
            Game.get(callback);
            game.expectChat(WELCOME);
            Files.delete(browser);
            game.type("/ralrinex login");
            Game.get(game.signIn().replace("code=", "code=bogus"));
            game.expectChat("Failed to login with Velora services. Please reach out to our Discord if this problem persists.");
        }
    }

    @Test
    void secondStartIsRefused() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("/ralrinex start");
            game.expectChat("We couldn't start your session. Please go to your dashboard and stop any running sessions.");
        }
    }

    @Test
    void refusedPushStopsStreamingAndTellsThePlayer() throws Exception {
        try (Game game = Game.forge()) {
            game.login(WELCOME);
            game.type("break stone");
            game.expectChat("Use \"/ralrinex start\" to start your session!");
            game.type("break stone", "/ralrinex start", "break diamond_ore");
            game.expectChat(STARTED);
            game.expectTotals(Map.of("blocks.broken", 1, "blocks.brokenDiamondOre", 1));
        }
    }

    @Test
    void failedRefreshLogsOut() throws Exception {
        try (Game game = new Game("stubs.host.ForgeHost", "1.0.0", 62, null)) {
            game.login(WELCOME);
            game.backend.stop();
            game.expectChat("You have been logged out of Velora due to an error. Please login again.");
        }
    }

    @Test
    void catchWithoutFishAndKillsBySomeoneElseAreNotCounted() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("fish stick", "kill cow other", "kill pig");
            game.expectTotals(Map.of("mobs.killed", 1, "mobs.pigsKilled", 1));
        }
    }
}
