/*
 * Ends the game session by sending DELETE to the session URL with the stored Bearer token. It logs
 * the reply and then clears the streaming flag in RalrinexAuthState.
 */
package tv.ralrinex.client.rest;

import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.auth.RalrinexAuthState;

public class StopSessionRequest
{
    private static final Logger log = LoggerFactory.getLogger(StopSessionRequest.class);

    /**
     * No checked exception is declared, so the caller cannot tell from this method whether the
     * server actually closed the session. Either way, metrics stop being accepted afterwards.
     */
    public static void stop()
    {
        final Response response =
                RestHelper.defaultClient()
                        .target(RalrinexConstants.get().getMyGameSessionUrl())
                        .request(MediaType.APPLICATION_JSON)
                        .header(HttpHeaders.AUTHORIZATION, "Bearer " + RalrinexAuthState.get().getAccessToken())
                        .delete();
        log.info("Game session stop response.\n\tCode {}\n\tFamily {}\n\tName {}\n\tBody {}",
                response.getStatus(),
                response.getStatusInfo().getFamily().name(),
                response.getStatusInfo().getReasonPhrase(),
                response.readEntity(String.class));
        // The result is ignored; streaming is marked as stopped regardless
        RalrinexAuthState.get().setStreaming(false);
    }
}
