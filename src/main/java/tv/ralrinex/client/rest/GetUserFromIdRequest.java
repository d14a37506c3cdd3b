/*
 * Fetches the current user's profile from the configured user-me URL, sending the given access
 * token as a Bearer header. The token alone identifies the user; no id is sent.
 */
package tv.ralrinex.client.rest;

import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.rest.dto.GetUserResponse;

public class GetUserFromIdRequest
{
    public static GetUserResponse get(String accessToken)
    {
        return RestHelper.defaultClient().target(RalrinexConstants.get().getUserMeUrl())
                .request(MediaType.APPLICATION_JSON)
                .header(HttpHeaders.AUTHORIZATION, "Bearer " + accessToken)
                .get(GetUserResponse.class);
    }
}
