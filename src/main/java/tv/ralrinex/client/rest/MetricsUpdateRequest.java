/*
 * Posts a batch of metric counts for RalrinexConstants.MINECRAFT_ID, authorizing with the access
 * token held in RalrinexAuthState. The body is a JSON object with gameId and the values map. The
 * response is always logged and then mapped to exceptions: a 400 becomes
 * RalrinexNotStreamingException, and any other non-2xx status becomes RalrinexException. A success
 * returns normally.
 */
package tv.ralrinex.client.rest;

import io.netty.handler.codec.http.HttpResponseStatus;

import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.auth.RalrinexAuthState;
import tv.ralrinex.client.exceptions.RalrinexException;
import tv.ralrinex.client.exceptions.RalrinexNotStreamingException;

public class MetricsUpdateRequest
{
    private static final Logger log = LoggerFactory.getLogger(MetricsUpdateRequest.class);

    public static void send(Map<String, Integer> values) throws RalrinexNotStreamingException, RalrinexException
    {
        // Logs each entry as key=count on its own tab-indented line. For example, a map of
        // blocks.broken to 5 logs a newline followed by a tab and blocks.broken=5.
        log.info("Updating metrics with values {}",
                values.entrySet().stream().map(entry -> entry.getKey() + "=" + entry.getValue().toString()).collect(Collectors.joining("\n\t", "\n", "")));
        final Response response =
            RestHelper.defaultClient()
                .target(RalrinexConstants.get().getUpdateMetricsUrl())
                .request(MediaType.APPLICATION_JSON)
                .header(HttpHeaders.AUTHORIZATION, "Bearer " + RalrinexAuthState.get().getAccessToken())
                .post(Entity.json(new HashMap<String, Object>() {{
                    put("gameId", RalrinexConstants.MINECRAFT_ID);
                    // The values map is embedded as-is, so its keys are the metric key strings
                    // built by MetricManager.
                    put("values", values);
                }}));
        log.info("Metrics update response.\n\tCode {}\n\tFamily {}\n\tName {}\n\tBody {}",
                response.getStatus(),
                response.getStatusInfo().getFamily().name(),
                response.getStatusInfo().getReasonPhrase(),
                response.readEntity(String.class));
        // A 400 is checked before the general non-2xx case. RalrinexNotStreamingException extends
        // RalrinexException, so reversing the order would lose the specific type.
        if (response.getStatus() == HttpResponseStatus.BAD_REQUEST.code())
        {
            throw new RalrinexNotStreamingException();
        }
        if (response.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL)
        {
            // Any status outside 2xx other than 400 reaches here, including 401, so an expired
            // token is reported the same way as a server error.
            throw new RalrinexException("Some issue occurred while trying to update metrics. Failing.");
        }
    }
}
