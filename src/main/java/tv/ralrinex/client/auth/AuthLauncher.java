/*
 * Starts an authorization-code login in the system browser and guards the reply. startAuthFlow
 * builds the authorize URL with a fresh random state and opens it. AuthCallbackServer later calls
 * consumeState, which accepts only a matching state, and only once. Only one pending state is
 * held, so starting a new flow invalidates the previous one.
 */
package tv.ralrinex.client.auth;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.ralrinex.client.RalrinexConstants;

public class AuthLauncher {
    private static final Logger log = LoggerFactory.getLogger(AuthLauncher.class);

    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * volatile so a state written by the flow's caller is visible to the server thread that checks
     * it.
     */
    private static volatile String pendingState;

    public static void startAuthFlow() {

        // 32 random bytes encode to 43 URL-safe Base64 characters without padding.
        byte[] stateBytes = new byte[32];
        RANDOM.nextBytes(stateBytes);
        String state = Base64.getUrlEncoder().withoutPadding().encodeToString(stateBytes);
        pendingState = state;

        Map<String, String> requestParams = new HashMap<String, String>() {{
            put("response_type", "code");
            put("client_id", RalrinexConstants.get().getAuthClient());
            put("redirect_uri", RalrinexConstants.get().getCallbackUrl());
            put("state", state);
        }};

        // HashMap iteration order is unspecified, so parameter order in the URL may vary.
        String encoded = requestParams.keySet().stream()
                .map(key -> key + "=" +  URLEncoder.encode(requestParams.get(key)))
                .collect(Collectors.joining("&"));

        String authUrlString = RalrinexConstants.get().getAuthUrl() + "?" + encoded;

        try {
            Runtime runtime = Runtime.getRuntime();
            // A launch failure is only logged, and the pending state stays set.
            if (SystemUtils.IS_OS_WINDOWS) {
                runtime.exec("rundll32 url.dll,FileProtocolHandler " + authUrlString);
            } else if (SystemUtils.IS_OS_LINUX) {
                runtime.exec("xdg-open " + authUrlString);
            } else {
                runtime.exec("open " + authUrlString);
            }
        } catch (Exception ex) {
            log.error("An error ocurred while attempting to start an auth session with browser.", ex);
        }
    }

    /**
     * MessageDigest.isEqual compares without early exit, and the state is cleared only on a match,
     * so a wrong value leaves the pending one usable.
     */
    static boolean consumeState(String state) {
        String expected = pendingState;
        if (expected == null || state == null
                || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), state.getBytes(StandardCharsets.UTF_8))) {
            return false;
        }
        pendingState = null;
        return true;
    }
}
