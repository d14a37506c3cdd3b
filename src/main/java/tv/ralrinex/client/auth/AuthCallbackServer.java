/*
 * Local HTTP endpoint that finishes the browser login. The browser is sent to /callback with a
 * code and state. serve() checks the state through AuthLauncher.consumeState and exchanges the
 * code via AccessTokenRequest. It then stores the tokens in RalrinexAuthState and runs the success
 * callback, while any exception runs the failure callback instead. Callbacks must be registered
 * through onSuccess and onFailure before a callback request arrives.
 */
package tv.ralrinex.client.auth;

import fi.iki.elonen.NanoHTTPD;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.rest.AccessTokenRequest;
import tv.ralrinex.client.rest.dto.AccessTokenResponse;

public class AuthCallbackServer extends NanoHTTPD {

    private static final Logger log = LoggerFactory.getLogger(AuthCallbackServer.class);

    /**
     * Created during class initialization, so RalrinexConstants.init() must run before this class is
     * first touched. Otherwise get() returns null and the constructor throws.
     */
    private static AuthCallbackServer SERVER_INSTANCE = new AuthCallbackServer();
    public static AuthCallbackServer get() {
        return SERVER_INSTANCE;
    }

    /**
     * If this is unset when a code arrives, the NullPointerException from call() is caught and the
     * failure path runs.
     */
    private Callable successCallback;
    private Callable failureCallback;

    /**
     * Private, so the only instance is the static one, bound to webserverPort; NanoHTTPD begins
     * listening only once start() is called.
     */
    private AuthCallbackServer() {
        super(RalrinexConstants.get().getWebserverPort());
    }

    /**
     * Returns this so registration can be chained, as in get().onSuccess(a).onFailure(b).
     */
    public AuthCallbackServer onSuccess(Callable successCallback) {
        this.successCallback = successCallback;
        return this;
    }


    public AuthCallbackServer onFailure(Callable failureCallback) {
        this.failureCallback = failureCallback;
        return this;
    }

    @Override
    public NanoHTTPD.Response serve(IHTTPSession session) {
        Map<String, String> params = session.getParms();

        // the authorization code is masked so it never ends up in the log
        log.info("Received {}\n\tURI {}\n\tParams {}", session.getMethod(), session.getUri(), params.keySet().stream()
                .map(k -> k + "=" +  ("code".equals(k) ? "***" : params.get(k)))
                .collect(Collectors.joining(", ", "[", "]")));

        try {
            // The state is checked before the code is redeemed, and consumeState clears it on a
            // match, so a replayed callback with the same state fails.
            if (session.getUri().equals("/callback") && params.containsKey("code")) {
                if (!AuthLauncher.consumeState(params.get("state"))) {
                    throw new IllegalStateException("Authorization response does not match the pending auth request.");
                }
                // If the exchange or the user lookup throws, the success callback is skipped.
                getAccessToken(params.get("code"));
                successCallback.call();
            } else if (session.getUri().equals("/callback")) {
                throw new IllegalStateException("Authorization response carries no code.");
            }
        } catch (Exception ex) {
            log.error("Failed to gather auth information from access token.", ex);

            try {
                failureCallback.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The same page is returned whatever the outcome.
        return newFixedLengthResponse(readCallbackHtml());
    }

    private void getAccessToken(String authorizationCode) throws Exception {
        AccessTokenResponse response = AccessTokenRequest.get(authorizationCode);

        RalrinexAuthState.get().setAuthentication(response);
    }

    /**
     * Any read failure yields an empty body instead of an error response.
     */
    private String readCallbackHtml() {
        try (InputStream inputStream = getClass().getResourceAsStream("/html/callback.html")) {
            return IOUtils.toString(inputStream, StandardCharsets.UTF_8);
        } catch (Exception e) {
            log.error("Failed to load HTML resource with exception.", e);
            return "";
        }
    }
}
