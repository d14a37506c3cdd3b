/*
 * Holds the logged-in session. setAuthentication decodes the access token, fetches the user,
 * stores the token data and schedules one refresh 60 seconds before expiry. That refresh calls
 * setAuthentication again, so the chain continues until a refresh fails. A failure clears the JWT
 * and runs the update-error callback. The streaming flag is independent of login state.
 */
package tv.ralrinex.client.auth;

import com.auth0.jwt.JWT;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.ralrinex.client.rest.GetUserFromIdRequest;
import tv.ralrinex.client.rest.RefreshTokenRequest;
import tv.ralrinex.client.rest.dto.AccessTokenResponse;
import tv.ralrinex.client.rest.dto.GetUserResponse;

public class RalrinexAuthState {

    private static final Logger log = LoggerFactory.getLogger(RalrinexAuthState.class);

    private static Optional<RalrinexAuthState> SINGLETON = Optional.empty();
    /**
     * Creates the instance lazily on the first call.
     */
    public static RalrinexAuthState get() {
        return SINGLETON.orElseGet(() -> {
            RalrinexAuthState authState = new RalrinexAuthState();
            SINGLETON = Optional.of(authState);
            return authState;
        });
    }

    private final Object lock = new Object();
    /**
     * A single thread runs the refresh tasks in order.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private ScheduledFuture refreshTask;

    private Optional<String> accessToken = Optional.empty();
    /**
     * Null rather than empty until the first setAuthentication.
     */
    private Optional<String> refreshToken;
    private Optional<DecodedJWT> jwt = Optional.empty();
    private Optional<GetUserResponse> userResponse;
    /**
     * Starts true before any call to setStreaming.
     */
    private AtomicBoolean streaming = new AtomicBoolean(true);
    private Callable updateErrorCallback;

    public RalrinexAuthState onUpdateError(Callable callback) {
        this.updateErrorCallback = callback;
        return this;
    }

    /**
     * Depends only on jwt, which a failed refresh clears.
     */
    public boolean isAuthenticated() {
        return jwt.isPresent();
    }

    public boolean isStreaming() {
        return streaming.get();
    }

    public void setStreaming(boolean isStreaming) {
        streaming.set(isStreaming);
    }

    public String getUsername() {
        return userResponse.map(GetUserResponse::getUsername).orElse("<ERROR>");
    }

    public String getAccessToken() {
        // Returns the raw token text of the stored JWT, or null when there is none.
        return jwt.map(DecodedJWT::getToken).orElse(null);
    }

    public void setAuthentication(AccessTokenResponse auth) {
        // Decoding and the user lookup run outside the lock, so if either throws, nothing is
        // stored and no refresh is scheduled.
        DecodedJWT jwt = decode(auth.getAccessToken());
        GetUserResponse userResponse = GetUserFromIdRequest.get(auth.getAccessToken());

        synchronized (lock) {
            this.jwt = Optional.of(jwt);
            this.userResponse = Optional.of(userResponse);
            this.refreshToken = Optional.of(auth.getRefreshToken());

            // Prevents two timers from running; cancel(false) does not interrupt a refresh already
            // running, including the one that is calling this method.
            if (refreshTask != null) {
                refreshTask.cancel(false);
            }

            // The delay is the token lifetime minus 60 seconds, so an expiresIn of 300 refreshes
            // after 240 seconds.
            refreshTask = scheduler.schedule(() -> {
                if (isAuthenticated()) {
                    try {
                        setAuthentication(RefreshTokenRequest.get(refreshToken.get()));
                    } catch (Throwable t) {
                        // A failure ends the chain and clears the login. Exceptions from the
                        // callback are ignored.
                        log.info("Failed to refresh credentials.", t);
                        // Clearing jwt makes isAuthenticated false, so no further refresh follows.
                        this.jwt = Optional.empty();
                        try {
                            updateErrorCallback.call();
                        } catch (Exception e) {}
                    }
                }
            }, auth.getExpiresIn() - 60, TimeUnit.SECONDS);
        }
    }

    /**
     * Only parses the token; JWT.decode checks neither the signature nor the expiry.
     */
    DecodedJWT decode(String accessToken) throws JWTDecodeException {
        DecodedJWT jwt = JWT.decode(accessToken);

        log.info("---------------------------------------------");
        log.info("JWT Decode Summary:");
        log.info("\tIssuer = " + jwt.getIssuer());
        log.info("\tSubject = " + jwt.getSubject());
        log.info("\tAlgorithm = " + jwt.getAlgorithm());
        log.info("\tContentType = " + jwt.getContentType());
        log.info("\tID = " + jwt.getId());
        log.info("\tIssuedAt = " + jwt.getIssuedAt());
        log.info("\tExpiresAt = " + jwt.getExpiresAt());
        log.info("---------------------------------------------");

        return jwt;
    }
}
