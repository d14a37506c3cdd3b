/*
 * Holds the jobs every entry must pass and the helpers they share. Each test builds a Game from
 * the subclass's host class, types lines into the host, then checks the next chat lines in order
 * or the backend's totals. The helpers give a plain game, a logged-in game with a started session,
 * or one whose browser only records the auth URL, so that the test answers the callback itself.
 */
package tv.ralrinex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The jobs both entries share, each run through its own host (FabricJobsIT, ForgeJobsIT). */
abstract class JobsIT {
    static final String WELCOME = "Welcome Steve! Good luck on your journey =)";
    static final String NOT_LOGGED_IN = "You are not logged in. Please run \"/ralrinex login\".";
    static final String STARTED = "Session started - you're all set =)";

    final String hostClass;
    /** The name the entry's update warning and logout message give the service. */
    final String brand;

    JobsIT(String hostClass, String brand) {
        this.hostClass = hostClass;
        this.brand = brand;
    }

    Game game(String remoteVersion, long tokenLifetime, Path browserLog, String... jvmArgs) throws Exception {
        return new Game(hostClass, remoteVersion, tokenLifetime, browserLog, jvmArgs);
    }

    Game game() throws Exception {
        // Remote version 1.0.0 raises no update warning in these tests, while 1.0.1 does
        // (outdatedModWarnsOnEveryCommand); 300 is the token lifetime handed to the Backend.
        return game("1.0.0", 300, null);
    }

    Game loggedInSession() throws Exception {
        Game game = game();
        game.login(WELCOME);
        game.type("/ralrinex start");
        game.expectChat(STARTED);
        return game;
    }

    /** With a browser that only writes down the auth URL, so the test answers the callback itself. */
    Game gameWithRecordingBrowser() throws Exception {
        // The temp file is made only to get a fresh name and is deleted at once, so openedUrl
        // waits until the browser script writes it.
        Path browser = Files.createTempFile("browser", ".url");
        Files.delete(browser);
        return game("1.0.0", 300, browser);
    }

    /**
     * Logs in, then answers the callback with a forged state, with none and with a denial, and asks
     * for the favicon: returns the real callback URL.
     */
    static String callbackAfterForgedMissingStateAndDenial(Game game) throws Exception {
        game.type("/ralrinex login");
        String callback = game.signIn();
        // Takes everything from "&state=" on, prefix included, so the state must be the last
        // parameter. For ...?code=abc&state=xyz this yields "&state=xyz", which becomes
        // "&state=forged" for the forgery and nothing for the missing state.
        String state = callback.substring(callback.indexOf("&state="));
        Game.get(callback.replace(state, "&state=forged"));
        Game.get(callback.replace(state, ""));
        // The denial reuses the real state suffix, so only the error parameter sets it apart.
        Game.get("http://localhost:32416/callback?error=access_denied" + state);
        Game.get("http://localhost:32416/favicon.ico");
        return callback;
    }

    /** Logs in again and answers the callback with the right state but a code the backend never issued. */
    static void loginWithBogusCode(Game game) throws Exception {
        game.type("/ralrinex login");
        // Inserting "bogus" after "code=" keeps the rest of the callback, so the state still
        // matches but the code becomes bogusabc instead of abc.
        Game.get(game.signIn().replace("code=", "code=bogus"));
    }

    @Test
    void startUpRegistersCommandsAndServesCallbackPage() throws Exception {
        try (Game game = game()) {
            game.type("/ralrinex start");
            game.expectChat(NOT_LOGGED_IN);
            // The callback page is served with no login at all, so the mod's local callback
            // listener is already up.
            assertTrue(Game.get("http://localhost:32416/callback").contains("Sign-in finished"));
        }
    }

    @Test
    void loginWelcomesTheUser() throws Exception {
        try (Game game = game()) {
            game.login(WELCOME);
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
            // Both breaks count in blocks.broken; only the diamond ore adds to its own key.
            game.expectTotals(Map.of("blocks.broken", 2, "blocks.brokenDiamondOre", 1, "blocks.placed", 1));
        }
    }

    @Test
    void killsArePushedPerType() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("kill zombified_piglin", "kill blaze", "kill villager");
            // Every kill adds to mobs.killed, but the villager gets no key of its own.
            game.expectTotals(Map.of("mobs.killed", 3, "mobs.zombifiedPiglinsKilled", 1, "mobs.blazesKilled", 1));
        }
    }

    @Test
    void eachPushSendsOnlyWhatWasBufferedSinceTheLast() throws Exception {
        try (Game game = loggedInSession()) {
            game.type("place");
            // The second total is 2, not 3: had the second push resent the first place as well,
            // the backend would have added 1 + 2.
            game.expectTotals(Map.of("blocks.placed", 1));
            game.type("place");
            game.expectTotals(Map.of("blocks.placed", 2));
        }
    }

    @Test
    void outdatedModWarnsOnEveryCommand() throws Exception {
        try (Game game = game("1.0.1", 300, null)) {
            game.type("/ralrinex login", "/ralrinex start", "/ralrinex stop");
            String warning = brand + " mod has an update. Please update it before using!";
            // The three next lines are all the warning, so none of the commands gives its usual
            // answer first.
            game.expectChat(warning, warning, warning);
        }
    }

    @Test
    void commandsNeedALogin() throws Exception {
        try (Game game = game()) {
            game.type("/ralrinex stop", "/ralrinex start");
            game.expectChat(NOT_LOGGED_IN, NOT_LOGGED_IN);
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
    void failedRefreshLogsOut() throws Exception {
        // Stopping the backend makes the next refresh fail, which must log the player out; the
        // start that follows then finds no login.
        try (Game game = game("1.0.0", 62, null)) {
            game.login(WELCOME);
            game.backend.stop();
            game.expectChat("You have been logged out of " + brand + " due to an error. Please login again.");
            game.type("/ralrinex start");
            game.expectChat(NOT_LOGGED_IN);
        }
    }

    @Test
    void killsBySomeoneElseAreNotCounted() throws Exception {
        try (Game game = loggedInSession()) {
            // A kill by someone else, marked by the trailing other, adds nothing; only the pig
            // counts.
            game.type("kill cow other", "kill pig");
            game.expectTotals(Map.of("mobs.killed", 1, "mobs.pigsKilled", 1));
        }
    }
}
