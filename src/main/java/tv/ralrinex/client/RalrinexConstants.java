/*
 * Resolves the client's endpoint configuration once at startup. init() picks the dev or prod base
 * URLs, which system properties can override, and derives every endpoint URL from them. It also
 * decides the up-to-date flag and stores the result in a static instance that get() hands out.
 * Lombok generates the builder and getters, and fields with declared values keep those values
 * because the builder cannot set them.
 */
package tv.ralrinex.client;

import com.jcabi.manifests.Manifests;

import java.util.UUID;

import lombok.Builder;
import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.ralrinex.client.rest.GetCurrentVersionRequest;

@Builder
@Getter
public class RalrinexConstants {

    private static final Logger log = LoggerFactory.getLogger(RalrinexConstants.class);

    /**
     * Evaluated when the class is first initialized, so setting the property after that has no
     * effect.
     */
    public static final String VERSION_CHECK_URL = System.getProperty("ralrinex.versionCheckUrl", "https://static-config.streaming.example/mods/minecraft-forge/current-version");

    public static UUID MINECRAFT_ID;

    private static final String DEV_API_URL_BASE = "https://api-dev-01.streaming.example";
    private static final String DEV_AUTH_URL_BASE = "https://auth-dev-01.streaming.example/auth/realms/streaming/protocol/openid-connect";

    private static final String PROD_API_URL_BASE = "https://api.streaming.example";
    private static final String PROD_AUTH_URL_BASE = "https://auth.streaming.example/auth/realms/streaming/protocol/openid-connect";

    private static RalrinexConstants INSTANCE;

    public static void init() {
        // An explicit property wins over the environment default: with ralrinex.env=DEV and no
        // ralrinex.apiUrlBase property, the dev base is used.
        String apiUrlBase = System.getProperty("ralrinex.apiUrlBase", isDevEnv() ? DEV_API_URL_BASE : PROD_API_URL_BASE);
        String authUrlBase = System.getProperty("ralrinex.authUrlBase", isDevEnv() ? DEV_AUTH_URL_BASE : PROD_AUTH_URL_BASE);

        log.info("Api Base Url: {}", apiUrlBase);
        log.info("Auth Base Url: {}", authUrlBase);

        // Every endpoint is plain concatenation onto one of the two bases, so authUrlBase B yields
        // tokenUrl B + "/token". In dev the || short-circuits, so checkUpToDate and its remote
        // request never run.
        INSTANCE = RalrinexConstants.builder()
                .apiUrlBase(apiUrlBase)
                .authUrlBase(authUrlBase)
                .authUrl(authUrlBase + "/auth")
                .tokenUrl(authUrlBase + "/token")
                .userMeUrl(apiUrlBase + "/users/me")
                .getGamesUrl(apiUrlBase + "/games")
                .myGameSessionUrl(apiUrlBase + "/users/me/game-session")
                .updateMetricsUrl(apiUrlBase + "/metrics/webhook/me")
                .isUpToDate(isDevEnv() || checkUpToDate())
                .build();
    }

    /**
     * Returns null until init() has run, and a second init() replaces the instance.
     */
    public static RalrinexConstants get() {
        return INSTANCE;
    }

    /**
     * True when the ralrinex.env property is exactly "DEV" (case-sensitive), or when the RALRINEX_DEV
     * environment variable exists with any value.
     */
    private static boolean isDevEnv() {
        String env = System.getProperty("ralrinex.env");
        return (env != null && env.equals("DEV")) || System.getenv().containsKey("RALRINEX_DEV");
    }

    /**
     * Exact string comparison, so any difference counts as outdated, and a null remote version
     * also yields false.
     */
    private static boolean checkUpToDate() {
        String localVersion = getLocalVersion();
        String remoteVersion = GetCurrentVersionRequest.get();

        log.info("Local version {} - Remote version {}", localVersion, remoteVersion);

        return localVersion.equals(remoteVersion);
    }

    private static String getLocalVersion() {
        String version = Manifests.read("Implementation-Version");

        log.info("Detected local version: {}", version);

        return version;
    }

    /**
     * These initialized final fields are the same on every instance, because Lombok's builder
     * skips them.
     */
    private final String modId = "ralrinex";

    /**
     * AuthCallbackServer listens on this port, and callbackUrl is built from it.
     */
    private final int webserverPort = 32416;

    private final int metricUpdateIntervalSeconds = 3;

    private final String apiUrlBase;

    private final String authUrlBase;
    private final String authClient = "your-auth-client-id";
    private final String authUrl;
    private final String tokenUrl;
    /**
     * Built from webserverPort, so the redirect URI sent by AuthLauncher and the port
     * AuthCallbackServer binds always agree.
     */
    private final String callbackUrl = "http://localhost:" + webserverPort + "/callback";

    private final String userMeUrl;
    private final String getGamesUrl;
    private final String myGameSessionUrl;

    private final String updateMetricsUrl;

    private final boolean isUpToDate;
}
