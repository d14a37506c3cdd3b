/*
 * Gets new tokens from a refresh token through the OAuth 2.0 refresh_token grant. It posts a form
 * to the configured token URL and maps the JSON reply to an AccessTokenResponse.
 */
package tv.ralrinex.minecraft.rest;

import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.Form;
import jakarta.ws.rs.core.MediaType;

import tv.ralrinex.client.rest.RestHelper;
import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.client.rest.dto.AccessTokenResponse;

public class RefreshTokenRequest {
    public static AccessTokenResponse get(String refreshToken) {
        Form form = new Form();
        form.param("refresh_token", refreshToken);
        form.param("client_id", RalrinexConstants.get().getAuthClient());
        form.param("redirect_uri", RalrinexConstants.get().getCallbackUrl());
        form.param("grant_type", "refresh_token");
        // A non-2xx reply throws a JAX-RS exception instead of returning a response object.
        return RestHelper.defaultClient().target(RalrinexConstants.get().getTokenUrl())
                .request(MediaType.APPLICATION_JSON_TYPE)
                .post(Entity.form(form), AccessTokenResponse.class);
    }
}
