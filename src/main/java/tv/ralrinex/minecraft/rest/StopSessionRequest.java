/*
 * Ends the current game session by sending DELETE, with the stored bearer token, to the
 * my-game-session URL, and logs the reply at debug level.
 */
package tv.ralrinex.minecraft.rest;

import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import tv.ralrinex.client.rest.RestHelper;
import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.minecraft.RalrinexMod;
import tv.ralrinex.minecraft.auth.RalrinexAuthState;

public class StopSessionRequest {
    public static void stop() {
        Response response = RestHelper.defaultClient()
                .target(RalrinexConstants.get().getMyGameSessionUrl())
                .request(MediaType.APPLICATION_JSON_TYPE)
                .header(HttpHeaders.AUTHORIZATION, "Bearer " + RalrinexAuthState
                        .get()
                        .getAccessToken())
                .delete();

        RalrinexMod.LOGGER.debug(
                "Game session stop response.\n\tCode {}\n\tFamily {}\n\tName {}\n\tBody {}",
                response.getStatus(),
                response.getStatusInfo().getFamily().name(),
                response.getStatusInfo().getReasonPhrase(),
                response.readEntity(String.class)
        );

        // The chat message and the cleared streaming flag happen for every status, including error
        // replies. Local state then shows not streaming even if the server call failed.
        RalrinexMod.sendChatMessage("Session stopped - sad to see you go ='(");
        RalrinexAuthState.get().setStreaming(false);
    }
}
