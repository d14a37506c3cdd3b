/*
 * Fetches the profile of the user who owns the given access token by sending it as a Bearer header
 * to the configured user-me URL.
 */
package tv.ralrinex.minecraft.rest;

import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;

import tv.ralrinex.client.rest.RestHelper;
import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.client.rest.dto.GetUserResponse;

public class GetUserFromIdRequest {
    /**
     * No user id is passed, so the token alone identifies the user.
     */
    public static GetUserResponse get(String accessToken) {
        return RestHelper
                .defaultClient()
                .target(RalrinexConstants.get().getUserMeUrl())
                .request(MediaType.APPLICATION_JSON_TYPE)
                .header(HttpHeaders.AUTHORIZATION, "Bearer " + accessToken)
                .get(GetUserResponse.class);
    }
}
