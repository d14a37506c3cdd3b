/*
 * Opens a game session on the server for RalrinexConstants.MINECRAFT_ID by POSTing to the session
 * URL with the stored access token. RalrinexAuthState is marked as streaming only if the reply is
 * 2xx. That flag is what lets MetricManager accept increments and send updates; StopSessionRequest
 * sends DELETE to the same URL to end the session.
 */
package tv.ralrinex.client.rest;

import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.auth.RalrinexAuthState;
import tv.ralrinex.client.exceptions.RalrinexNotStreamingException;

public class StartSessionRequest
{
    private static final Logger log = LoggerFactory.getLogger(StartSessionRequest.class);

    public static void start() throws RalrinexNotStreamingException
    {
        final Response response =
                RestHelper.defaultClient()
                        .target(RalrinexConstants.get().getMyGameSessionUrl())
                        .request(MediaType.APPLICATION_JSON)
                        .header(HttpHeaders.AUTHORIZATION, "Bearer " + RalrinexAuthState.get().getAccessToken())
                        .post(Entity.json(new HashMap<String, Object>() {{ put("gameId", RalrinexConstants.MINECRAFT_ID); }}));
        // The body is read and logged before the status check, so a failed start still records the
        // server's reply.
        log.info("Game session start response.\n\tCode {}\n\tFamily {}\n\tName {}\n\tBody {}",
                response.getStatus(),
                response.getStatusInfo().getFamily().name(),
                response.getStatusInfo().getReasonPhrase(),
                response.readEntity(String.class));
        // On any non-2xx status, the flag keeps its previous value and the caller gets
        // RalrinexNotStreamingException.
        if (response.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL) throw new RalrinexNotStreamingException();
        RalrinexAuthState.get().setStreaming(true);
    }
}
