/*
 * Starts the browser login: startAuthFlow makes a random state, records it in PENDING_STATES for
 * AuthCallbackServer to check, builds the authorization URL from the constants and asks the
 * operating system to open it. The set is concurrent because the callback server reads and removes
 * entries from its own request threads.
 */
package tv.ralrinex.minecraft.auth;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SystemUtils;
import org.apache.logging.log4j.LogManager;

import tv.ralrinex.minecraft.RalrinexConstants;

public class AuthLauncher {
	/** State values of auth sessions that were started and have not yet been answered by a callback. */
	static final Set<String> PENDING_STATES = ConcurrentHashMap.newKeySet();
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * 32 random bytes encode to 43 URL-safe Base64 characters without padding, so the value needs
	 * no escaping in a query string.
	 */
	private static String newState() {
		byte[] bytes = new byte[32];
		RANDOM.nextBytes(bytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	public static void startAuthFlow() {
		final String state = newState();
		// Recorded before the browser opens, so even an immediate callback finds it.
		PENDING_STATES.add(state);

		Map<String, String> requestParams = new HashMap<String, String>() {{
			put("response_type", "code");
			put("client_id", RalrinexConstants.get().getAuthClient());
			put("redirect_uri", RalrinexConstants.get().getCallbackUrl());
			put("state", state);
		}};
		// Values are form-encoded and keys are used as is; HashMap iteration leaves the parameter
		// order unspecified.
		String encoded = requestParams.keySet().stream().map(key -> key + "=" + URLEncoder.encode(requestParams.get(key))).collect(Collectors.joining("&"));

		final String authUrlString = RalrinexConstants.get().getAuthUrl() + "?" + encoded;

		try {
			Runtime runtime = Runtime.getRuntime();
			// Linux uses "xdg-open", other non-Windows systems "open".
			if (SystemUtils.IS_OS_WINDOWS) {
				runtime.exec("rundll32 url.dll,FileProtocolHandler " + authUrlString);
			} else if (SystemUtils.IS_OS_LINUX) {
				runtime.exec("xdg-open " + authUrlString);
			} else {
				runtime.exec("open " + authUrlString);
			}
		} catch (Exception ex) {
			// A launch failure is only logged; the user sees no chat message.
			LogManager.getLogger().error("An error ocurred while attempting to start an auth session with browser.", ex);
		}
	}
}
