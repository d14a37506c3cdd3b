/*
 * Local HTTP endpoint that finishes the browser login: a request to /callback carrying a code and
 * a state that AuthLauncher issued has its code exchanged for tokens, which go to
 * RalrinexAuthState. The state is removed from the pending set as it is checked, so each state is
 * honoured once. Every request, matching or not, receives the same bundled HTML page.
 */
package tv.ralrinex.minecraft.auth;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.minecraft.RalrinexMod;
import tv.ralrinex.minecraft.rest.AccessTokenRequest;
import tv.ralrinex.client.rest.dto.AccessTokenResponse;

/** Server for receiving a callback from the auth service. */
public class AuthCallbackServer extends NanoHTTPD {
	private static Logger LOGGER = LogManager.getLogger();
	/**
	 * Created on first class load, which needs RalrinexConstants.init() done. It does not listen
	 * until start() is called.
	 */
	private static AuthCallbackServer SERVER_INSTANCE = new AuthCallbackServer();

	public static AuthCallbackServer get() {
		return SERVER_INSTANCE;
	}

	private AuthCallbackServer() {
		super(RalrinexConstants.get().getWebserverPort());
	}

	@Override
	public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
		Map<String, String> params = session.getParms();
		// The authorization code is a credential and is masked in the log
		LOGGER.debug("Received {}\n\tURI {}\n\tParams {}", session.getMethod(), session.getUri(), params.keySet().stream().map(k -> k + "=" + ("code".equals(k) ? "***" : params.get(k))).collect(Collectors.joining(", ", "[", "]")));

		// Other paths, and callbacks without a code, skip the exchange but still get the page.
		if (session.getUri().equals("/callback") && params.containsKey("code")) {
			String state = params.get("state");
			// remove() is true only if the state was still pending, so unknown or replayed states
			// are refused.
			if (state != null && AuthLauncher.PENDING_STATES.remove(state)) {
				// Runs on the request thread, so the page is sent only after the token exchange
				// and user lookup finish or fail.
				getAccessToken(params.get("code"));
			} else {
				LOGGER.warn("Ignoring auth callback without a matching state parameter.");
			}
		}

		return newFixedLengthResponse(readCallbackHtml());
	}

	private void getAccessToken(String authorizationCode) {
		try {
			AccessTokenResponse response = AccessTokenRequest.get(authorizationCode);
			RalrinexAuthState.get().setAuthentication(response);
		} catch (Throwable t) {
			LOGGER.error("Failed to set authentication info with error", t);
			RalrinexMod.sendChatMessage("Failed to login with Velora services. Please reach out to our Discord if this problem persists.");
		}
	}

	/**
	 * A missing or unreadable resource is logged and yields an empty response body.
	 */
	private String readCallbackHtml() {
		try (InputStream inputStream = getClass().getResourceAsStream("/html/callback.html")) {
			return IOUtils.toString(inputStream, StandardCharsets.UTF_8);
		} catch (Exception e) {
			LOGGER.error("Failed to load HTML resource with exception.", e);
			return "";
		}
	}
}
