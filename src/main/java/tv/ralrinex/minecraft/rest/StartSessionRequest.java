/*
 * Opens a Minecraft game session by posting the game id, with the stored bearer token, to the
 * my-game-session URL. It then reports the outcome to the player in chat. Only a 2xx reply marks
 * RalrinexAuthState as streaming. A failed reply throws nothing and only sends a chat message.
 */
package tv.ralrinex.minecraft.rest;

import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.HashMap;

import tv.ralrinex.client.rest.RestHelper;
import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.minecraft.RalrinexMod;
import tv.ralrinex.minecraft.auth.RalrinexAuthState;

public class StartSessionRequest {
    public static void start() {
        // Without a response type, error statuses come back as a Response instead of an exception.
        Response response = RestHelper.defaultClient()
                .target(RalrinexConstants.get().getMyGameSessionUrl())
                .request(MediaType.APPLICATION_JSON_TYPE)
                .header(HttpHeaders.AUTHORIZATION, "Bearer " + RalrinexAuthState
                        .get()
                        .getAccessToken())
                .post(Entity.json(new HashMap<String, Object>() {{
                    put("gameId", RalrinexConstants.MINECRAFT_ID);
                }}));

        // readEntity consumes the body whatever the log level.
        RalrinexMod.LOGGER.debug(
                "Game session start response.\n\tCode {}\n\tFamily {}\n\tName {}\n\tBody {}",
                response.getStatus(),
                response.getStatusInfo().getFamily().name(),
                response.getStatusInfo().getReasonPhrase(),
                response.readEntity(String.class)
        );

        // On failure the streaming flag is left as it was.
        if (response.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL) {
            RalrinexMod.sendChatMessage(
                    "We couldn't start your session. Please go to your dashboard and stop any running sessions.");
        } else {
            RalrinexMod.sendChatMessage("Session started - you're all set =)");
            RalrinexAuthState.get().setStreaming(true);
        }
    }
}
