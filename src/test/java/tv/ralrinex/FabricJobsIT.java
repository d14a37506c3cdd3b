package tv.ralrinex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The Fabric client mod's jobs (F1-F10), through FabricHost with its mixins woven. */
class FabricJobsIT {
    static final String WELCOME = "Welcome Steve! Good luck on your journey =)";
    static final String NOT_LOGGED_IN = "You are not logged in. Please run \"/ralrinex login\".";
    static final String STARTED = "Session started - you're all set =)";
    static final String WENT_WRONG = "Something went wrong. Please try again later or message us on Discord.";

    static Game loggedInSession() throws Exception {
        Game game = Game.fabric();
        game.login(WELCOME);
        game.type("/ralrinex start");
        game.expectChat(STARTED);
        return game;
    }

    @Test
    void startUpRegistersCommandsAndServesCallbackPage() throws Exception {
        try (Game game = Game.fabric()) {
            game.type("/ralrinex start");
            game.expectChat(NOT_LOGGED_IN);
            assertTrue(Game.get("http://localhost:32416/callback").contains("Sign-in finished"));
        }
    }

    @Test
    void loginWelcomesTheUser() throws Exception {
        try (Game game = Game.fabric()) {
            game.login(WELCOME);
        }
    }

    @Test
    void tokenIsRefreshedBeforeItExpires() throws Exception {
        try (Game game = new Game("stubs.host.FabricHost", "1.0.0", 61, null)) {
            game.login(WELCOME);
            for (int i = 0; i < 100 && game.backend.grants() < 3; i++) {
                Thread.sleep(100);
            }
            assertTrue(game.backend.grants() >= 3, "code grant and two refreshes");
            game.type("/ralrinex start");
            game.expectChat(STARTED);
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
    void blocksBrokenAndPlacedArePushed() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("break stone", "break diamond_ore", "place");
            game.expectTotals(Map.of("blocks.broken", 2, "blocks.brokenDiamondOre", 1, "blocks.placed", 1));
        }
    }

    @Test
    void killsArePushedPerType() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("kill cow", "kill zombified_piglin", "kill villager");
            game.expectTotals(Map.of("mobs.killed", 3, "mobs.cowsKilled", 1, "mobs.zombifiedPiglinsKilled", 1));
        }
    }

    @Test
    void fishCaughtArePushed() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("fish", "fish");
            game.expectTotals(Map.of("world.fishCaught", 2));
        }
    }

    @Test
    void eachPushSendsOnlyWhatWasBufferedSinceTheLast() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("break stone");
            game.expectTotals(Map.of("blocks.broken", 1));
            game.type("break stone");
            game.expectTotals(Map.of("blocks.broken", 2));
        }
    }

    @Test
    void outdatedModWarnsOnEveryCommand() throws Exception {
        try (Game game = new Game("stubs.host.FabricHost", "1.0.1", 300, null)) {
            game.type("/ralrinex login", "/ralrinex start", "/ralrinex stop");
            String warning = "Ralrinex mod has an update. Please update it before using!";
            game.expectChat(warning, warning, warning);
        }
    }

    @Test
    void commandsNeedALoginAndASubcommand() throws Exception {
        try (Game game = Game.fabric()) {
            game.type("/ralrinex stop", "/ralrinex start", "/ralrinex");
            game.expectChat(NOT_LOGGED_IN, NOT_LOGGED_IN);
            assertTrue(game.chat.take().startsWith("Unknown or incomplete command"));
        }
    }

    @Test
    void callbackNeedsTheStateOfThePendingLoginAndAWorkingCode() throws Exception {
        Path browser = Files.createTempFile("browser", ".url");
        Files.delete(browser);
        try (Game game = new Game("stubs.host.FabricHost", "1.0.0", 300, browser)) {
            game.type("/ralrinex login");
            String callback = game.signIn();
            String state = callback.substring(callback.indexOf("&state="));
            Game.get(callback.replace(state, "&state=forged"));
            Game.get(callback.replace(state, ""));
            Game.get(callback);
            game.expectChat(WENT_WRONG, WENT_WRONG, WELCOME);
            Files.delete(browser);
            game.type("/ralrinex login");
            Game.get(game.signIn().replace("code=", "code=bogus"));
            game.expectChat(WENT_WRONG);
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
    void refusedPushStopsStreaming() throws Exception {
        try (Game game = Game.fabric()) {
            game.login(WELCOME);
            game.type("break stone");
            Thread.sleep(4500);
            game.type("break stone", "/ralrinex start", "break diamond_ore");
            game.expectChat(STARTED);
            game.expectTotals(Map.of("blocks.broken", 1, "blocks.brokenDiamondOre", 1));
        }
    }

    @Test
    void failedRefreshLogsOut() throws Exception {
        try (Game game = new Game("stubs.host.FabricHost", "1.0.0", 62, null)) {
            game.login(WELCOME);
            game.backend.stop();
            game.expectChat("You have been logged out of Ralrinex due to an error. Please login again.");
        }
    }

    @Test
    void killsBySomeoneElseAreNotCounted() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("kill cow other", "kill pig");
            game.expectTotals(Map.of("mobs.killed", 1, "mobs.pigsKilled", 1));
        }
    }
}
