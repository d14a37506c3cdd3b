/*
 * Runs every JobsIT job through the host class stubs.host.FabricHost and adds the cases where this
 * entry acts its own way: refresh timing, the bare command, one count per fish line, one error
 * line per bad callback, and silence after a refused push.
 */
package tv.ralrinex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** The Fabric client mod's jobs, through FabricHost with its mixins woven. */
class FabricJobsIT extends JobsIT {
    /**
     * The one line this entry shows for each failed callback, whatever the cause, and also for a
     * code the backend rejects.
     */
    static final String WENT_WRONG = "Something went wrong. Please try again later or message us on Discord.";

    FabricJobsIT() {
        super("stubs.host.FabricHost", "Ralrinex");
    }

    @Test
    void tokenIsRefreshedBeforeItExpires() throws Exception {
        try (Game game = game("1.0.0", 61, null)) {
            game.login(WELCOME);
            // Polls every 100 ms for at most 100 rounds, about 10 s, until the third grant; the
            // assert after the loop then reports any shortfall.
            for (int i = 0; i < 100 && game.backend.grants() < 3; i++) {
                Thread.sleep(100);
            }
            assertTrue(game.backend.grants() >= 3, "code grant and two refreshes");
            game.type("/ralrinex start");
            game.expectChat(STARTED);
        }
    }

    @Test
    void fishCaughtArePushed() throws Exception {
        try (Game game = loggedInSession()) {
            // Each fish line counts as one catch, so two lines total 2.
            game.type("fish", "fish");
            game.expectTotals(Map.of("world.fishCaught", 2));
        }
    }

    @Test
    void bareCommandIsIncomplete() throws Exception {
        try (Game game = game()) {
            game.type("/ralrinex");
            assertTrue(game.chat.take().startsWith("Unknown or incomplete command"));
        }
    }

    @Test
    void callbackNeedsTheStateOfThePendingLoginAndAWorkingCode() throws Exception {
        try (Game game = gameWithRecordingBrowser()) {
            String callback = callbackAfterForgedMissingStateAndDenial(game);
            Game.get(callback);
            game.expectChat(WENT_WRONG, WENT_WRONG, WENT_WRONG, WELCOME);
            loginWithBogusCode(game);
            game.expectChat(WENT_WRONG);
        }
    }

    @Test
    void refusedPushStopsStreaming() throws Exception {
        try (Game game = game()) {
            game.login(WELCOME);
            game.type("break stone");
            // No chat is awaited after the refused push, yet the next line must be STARTED, so
            // this entry says nothing about the refusal.
            Thread.sleep(4500);
            game.type("break stone", "/ralrinex start", "break diamond_ore");
            game.expectChat(STARTED);
            game.expectTotals(Map.of("blocks.broken", 1, "blocks.brokenDiamondOre", 1));
        }
    }
}
