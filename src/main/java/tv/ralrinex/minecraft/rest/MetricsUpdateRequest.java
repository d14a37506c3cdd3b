/*
 * Pushes named integer metrics for the Minecraft game, authenticated with the access token held in
 * RalrinexAuthState. The reply status becomes an exception: 400 means not streaming, and any other
 * non-2xx status is a general failure. A 2xx status returns normally.
 */
package tv.ralrinex.minecraft.rest;

import io.netty.handler.codec.http.HttpResponseStatus;

import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import tv.ralrinex.client.rest.RestHelper;
import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.minecraft.RalrinexMod;
import tv.ralrinex.minecraft.auth.RalrinexAuthState;
import tv.ralrinex.minecraft.exceptions.RalrinexException;
import tv.ralrinex.minecraft.exceptions.RalrinexNotStreamingException;

public class MetricsUpdateRequest {
    public static void send(
            Map<String, Integer> values
    ) throws RalrinexNotStreamingException, RalrinexException {
        // Formats the entries for the debug log; entries a=1 then b=2 become newline, a=1,
        // newline-tab, b=2. A null value would throw from toString.
        RalrinexMod.LOGGER.debug("Updating metrics with values {}", values
                .entrySet()
                .stream()
                .map(entry -> entry.getKey() + "=" + entry.getValue().toString())
                .collect(Collectors.joining("\n\t", "\n", "")));

        // Posting without a response type returns the Response even for error statuses, so the
        // checks below see every code.
        Response response = RestHelper.defaultClient()
                .target(RalrinexConstants.get().getUpdateMetricsUrl())
                .request(MediaType.APPLICATION_JSON_TYPE)
                .header(HttpHeaders.AUTHORIZATION, "Bearer " + RalrinexAuthState
                        .get()
                        .getAccessToken())
                .post(Entity.json(new HashMap<String, Object>() {{
                    // The JSON body is {gameId, values}, built with a double-brace anonymous
                    // HashMap.
                    put("gameId", RalrinexConstants.MINECRAFT_ID);
                    put("values", values);
                }}));

        // The body is read even when debug logging is off, because the arguments are evaluated
        // first.
        RalrinexMod.LOGGER.debug(
                "Metrics update response.\n\tCode {}\n\tFamily {}\n\tName {}\n\tBody {}",
                response.getStatus(),
                response.getStatusInfo().getFamily().name(),
                response.getStatusInfo().getReasonPhrase(),
                response.readEntity(String.class)
        );

        // This check must come before the generic one because 400 is also non-successful.
        if (response.getStatus() == HttpResponseStatus.BAD_REQUEST.code()) {
            throw new RalrinexNotStreamingException();
        }

        if (response.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL) {
            throw new RalrinexException(
                    "Some issue occurred while trying to update metrics. Failing.");
        }
    }
}
