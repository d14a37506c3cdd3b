/*
 * Resolves the mod's service endpoints once and keeps them in a static immutable instance. init()
 * takes the API and auth base URLs from system properties, falling back to dev or prod defaults
 * chosen by the ralrinex.env property, builds each endpoint URL from those bases, runs the version
 * check, and stores the result. get() hands out that instance and returns null until init() has
 * run. The nested builder only carries the derived values to the package-private constructor,
 * while fixed values such as the port and callback URL are set by field initializers.
 */
package tv.ralrinex.minecraft;

import java.util.UUID;

import tv.ralrinex.minecraft.rest.GetCurrentVersionRequest;

public class RalrinexConstants {
	/**
	 * Read once when the class initializes; the system property, when set, replaces the default.
	 */
	public static final String VERSION_CHECK_URL = System.getProperty("ralrinex.versionCheckUrl", "https://static-config.example/mods/minecraft-forge/current-version");
	/**
	 * Assigned in RalrinexMod setup after init(), and null until then.
	 */
	public static UUID MINECRAFT_ID;

	private static final String DEV_API_URL_BASE = "https://api-dev.example";
	private static final String DEV_AUTH_URL_BASE = "https://auth-dev.example/auth/realms/main/protocol/openid-connect";

	private static final String PROD_API_URL_BASE = "https://api.example";
	private static final String PROD_AUTH_URL_BASE = "https://auth.example/auth/realms/main/protocol/openid-connect";

	private static RalrinexConstants INSTANCE;

	public static void init() {
		// An explicit ralrinex.apiUrlBase property wins; otherwise ralrinex.env=DEV picks the dev
		// base, and anything else, including no property, picks prod. The auth base on the next
		// line follows the same rule.
		final String apiUrlBase = System.getProperty("ralrinex.apiUrlBase", isDevEnv() ? DEV_API_URL_BASE : PROD_API_URL_BASE);
		final String authUrlBase = System.getProperty("ralrinex.authUrlBase", isDevEnv() ? DEV_AUTH_URL_BASE : PROD_AUTH_URL_BASE);
		RalrinexMod.LOGGER.debug("Api Base Url: {}", apiUrlBase);
		RalrinexMod.LOGGER.debug("Auth Base Url: {}", authUrlBase);

		// Every endpoint is one of the two bases plus a fixed suffix, e.g. auth base A gives
		// A/auth and A/token, and API base B gives B/users/me and B/games. isUpToDate
		// short-circuits: in dev it is true without a network call, otherwise checkUpToDate()
		// fetches the remote version during init().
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

	public static RalrinexConstants get() {
		return INSTANCE;
	}

	/**
	 * Exact, case-sensitive match: only "DEV" selects dev, so "dev" or an unset property means
	 * prod.
	 */
	private static boolean isDevEnv() {
		String env = System.getProperty("ralrinex.env");
		if (env == null) {
			return false;
		} else {
			return env.equals("DEV");
		}
	}

	/**
	 * Compares the Specification-Version from this package's jar manifest with the remote version
	 * string; only exact string equality counts, so 1.2 against 1.2.0 reports out of date.
	 */
	private static boolean checkUpToDate() {
		String localVersion = RalrinexConstants.class.getPackage().getSpecificationVersion();
		String remoteVersion = GetCurrentVersionRequest.get();
		RalrinexMod.LOGGER.debug("Local version {} - Remote version {}", localVersion, remoteVersion);
		return localVersion.equals(remoteVersion);
	}

	/**
	 * The fixed fields below are not builder inputs and do not change with the environment.
	 */
	private final String modId = "ralrinex";
	private final int webserverPort = 32416;
	private final int metricUpdateIntervalSeconds = 3;
	private final String apiUrlBase;
	private final String authUrlBase;

	private final String authClient = "YOUR_AUTH_CLIENT_ID";
	private final String authUrl;
	private final String tokenUrl;
	/**
	 * Built from webserverPort, so the redirect URI sent to the auth service names the same port
	 * the callback server binds.
	 */
	private final String callbackUrl = "http://localhost:" + webserverPort + "/callback";

	private final String userMeUrl;
	private final String getGamesUrl;
	private final String myGameSessionUrl;
	private final String updateMetricsUrl;
	private final boolean isUpToDate;

	/**
	 * Package-private, so instances come from builder(); fixed fields are not parameters.
	 */
	RalrinexConstants(String apiUrlBase, String authUrlBase, String authUrl, String tokenUrl, String userMeUrl, String getGamesUrl, String myGameSessionUrl, String updateMetricsUrl, boolean isUpToDate) {
		this.apiUrlBase = apiUrlBase;
		this.authUrlBase = authUrlBase;
		this.authUrl = authUrl;
		this.tokenUrl = tokenUrl;
		this.userMeUrl = userMeUrl;
		this.getGamesUrl = getGamesUrl;
		this.myGameSessionUrl = myGameSessionUrl;
		this.updateMetricsUrl = updateMetricsUrl;
		this.isUpToDate = isUpToDate;
	}

	public static RalrinexConstantsBuilder builder() {
		return new RalrinexConstantsBuilder();
	}

	public String getModId() {
		return modId;
	}

	public int getWebserverPort() {
		return webserverPort;
	}

	public int getMetricUpdateIntervalSeconds() {
		return metricUpdateIntervalSeconds;
	}

	public String getApiUrlBase() {
		return apiUrlBase;
	}

	public String getAuthUrlBase() {
		return authUrlBase;
	}

	public String getAuthClient() {
		return authClient;
	}

	public String getAuthUrl() {
		return authUrl;
	}

	public String getTokenUrl() {
		return tokenUrl;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getUserMeUrl() {
		return userMeUrl;
	}

	public String getGetGamesUrl() {
		return getGamesUrl;
	}

	public String getMyGameSessionUrl() {
		return myGameSessionUrl;
	}

	public String getUpdateMetricsUrl() {
		return updateMetricsUrl;
	}

	public boolean isUpToDate() {
		return isUpToDate;
	}

	/**
	 * Setter-style builder with no validation: any field left unset is null, or false for
	 * isUpToDate, in the built instance.
	 */
	public static class RalrinexConstantsBuilder {
		private String apiUrlBase;
		private String authUrlBase;
		private String authUrl;
		private String tokenUrl;
		private String userMeUrl;
		private String getGamesUrl;
		private String myGameSessionUrl;
		private String updateMetricsUrl;
		private boolean isUpToDate;

		RalrinexConstantsBuilder() {
		}

		public RalrinexConstantsBuilder apiUrlBase(String apiUrlBase) {
			this.apiUrlBase = apiUrlBase;
			return this;
		}

		public RalrinexConstantsBuilder authUrlBase(String authUrlBase) {
			this.authUrlBase = authUrlBase;
			return this;
		}

		public RalrinexConstantsBuilder authUrl(String authUrl) {
			this.authUrl = authUrl;
			return this;
		}

		public RalrinexConstantsBuilder tokenUrl(String tokenUrl) {
			this.tokenUrl = tokenUrl;
			return this;
		}

		public RalrinexConstantsBuilder userMeUrl(String userMeUrl) {
			this.userMeUrl = userMeUrl;
			return this;
		}

		public RalrinexConstantsBuilder getGamesUrl(String getGamesUrl) {
			this.getGamesUrl = getGamesUrl;
			return this;
		}

		public RalrinexConstantsBuilder myGameSessionUrl(String myGameSessionUrl) {
			this.myGameSessionUrl = myGameSessionUrl;
			return this;
		}
		
		public RalrinexConstantsBuilder updateMetricsUrl(String updateMetricsUrl) {
			this.updateMetricsUrl = updateMetricsUrl;
			return this;
		}

		public RalrinexConstantsBuilder isUpToDate(boolean isUpToDate) {
			this.isUpToDate = isUpToDate;
			return this;
		}

		public RalrinexConstants build() {
			return new RalrinexConstants(apiUrlBase, authUrlBase, authUrl, tokenUrl, userMeUrl, getGamesUrl, myGameSessionUrl, updateMetricsUrl, isUpToDate);
		}

		@Override
		public String toString() {
			return "RalrinexConstants.RalrinexConstantsBuilder(apiUrlBase=" + this.apiUrlBase + ", authUrlBase=" + this.authUrlBase + ", authUrl=" + this.authUrl + ", tokenUrl=" + this.tokenUrl + ", userMeUrl=" + this.userMeUrl + ", getGamesUrl=" + this.getGamesUrl + ", myGameSessionUrl=" + this.myGameSessionUrl + ", updateMetricsUrl=" + this.updateMetricsUrl + ", isUpToDate=" + this.isUpToDate + ")";
		}
	}
}
