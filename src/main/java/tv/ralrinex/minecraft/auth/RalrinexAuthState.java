/*
 * Keeps the signed-in user's decoded token, refresh token and profile in a lazily created
 * singleton. setAuthentication decodes the access token, looks up the user, stores both with the
 * refresh token under a lock and schedules a refresh before expiry on a single scheduler thread. A
 * successful refresh calls setAuthentication again, so the cycle repeats while refreshes keep
 * succeeding. Login status and the access token are both read from the decoded JWT, so clearing it
 * logs the user out. The streaming flag is separate from login and starts true.
 */
package tv.ralrinex.minecraft.auth;

import com.auth0.jwt.JWT;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.ralrinex.minecraft.RalrinexMod;
import tv.ralrinex.minecraft.rest.GetUserFromIdRequest;
import tv.ralrinex.minecraft.rest.RefreshTokenRequest;
import tv.ralrinex.client.rest.dto.AccessTokenResponse;
import tv.ralrinex.client.rest.dto.GetUserResponse;

public class RalrinexAuthState {
	private static Optional<RalrinexAuthState> SINGLETON = Optional.empty();

	/**
	 * Builds the instance on first call and reuses it afterwards.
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
	 * A single thread, so refresh runs never overlap.
	 */
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	private ScheduledFuture refreshTask;

	private Optional<String> accessToken = Optional.empty();
	private Optional<String> refreshToken;
	private Optional<DecodedJWT> jwt = Optional.empty();
	private Optional<GetUserResponse> userResponse;

	private AtomicBoolean streaming = new AtomicBoolean(true);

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

	/**
	 * Null means not logged in, including after a failed refresh cleared the JWT.
	 */
	public String getAccessToken() {
		return jwt.map(DecodedJWT::getToken).orElse(null);
	}

	public void setAuthentication(AccessTokenResponse auth) {
		// Decoding and the user lookup run before the lock; if either throws, the stored state is
		// unchanged and the exception reaches the caller.
		final DecodedJWT jwt = decode(auth.getAccessToken());
		final GetUserResponse userResponse = GetUserFromIdRequest.get(auth.getAccessToken());

		synchronized (lock) {
			this.jwt = Optional.of(jwt);
			this.userResponse = Optional.of(userResponse);
			this.refreshToken = Optional.of(auth.getRefreshToken());

			// Stop existing refresh task and start new one.
			if (refreshTask != null) {
				// cancel(false) lets a running refresh finish, which matters because the refresh
				// task itself calls setAuthentication and so cancels its own future.
				refreshTask.cancel(false);
			}
			// Fires 60 seconds before expiry, e.g. expiresIn 300 refreshes after 240 s. 60 or less
			// runs at once. If the refresh fails, the login is cleared and nothing is rescheduled.
			refreshTask = scheduler.schedule(() -> {
				// A task that outlives a logout does nothing.
				if (isAuthenticated()) {
					try {
						setAuthentication(RefreshTokenRequest.get(refreshToken.get()));
					} catch (Throwable t) {
						RalrinexMod.LOGGER.debug("Failed to refresh credentials.", t);
						// Only the JWT is cleared; that alone makes isAuthenticated false and
						// getAccessToken null.
						this.jwt = Optional.empty();
						RalrinexMod.sendChatMessage("You have been logged out of Velora due to an error. Please login again.");
					}
				}
			}, auth.getExpiresIn() - 60, TimeUnit.SECONDS);

			// Show user this was successful!
			RalrinexMod.sendChatMessage("Welcome " + getUsername() + "! Good luck on your journey =)");
		}
	}

	/**
	 * Logs the token's standard claims at debug level, not the token string; a malformed token
	 * throws JWTDecodeException.
	 */
	DecodedJWT decode(String accessToken) throws JWTDecodeException {
		DecodedJWT jwt = JWT.decode(accessToken);

		RalrinexMod.LOGGER.debug("---------------------------------------------");
		RalrinexMod.LOGGER.debug("JWT Decode Summary:");
		RalrinexMod.LOGGER.debug("\tIssuer = " + jwt.getIssuer());
		RalrinexMod.LOGGER.debug("\tSubject = " + jwt.getSubject());
		RalrinexMod.LOGGER.debug("\tAlgorithm = " + jwt.getAlgorithm());
		RalrinexMod.LOGGER.debug("\tContentType = " + jwt.getContentType());
		RalrinexMod.LOGGER.debug("\tID = " + jwt.getId());
		RalrinexMod.LOGGER.debug("\tIssuedAt = " + jwt.getIssuedAt());
		RalrinexMod.LOGGER.debug("\tExpiresAt = " + jwt.getExpiresAt());
		RalrinexMod.LOGGER.debug("---------------------------------------------");

		return jwt;
	}
}
