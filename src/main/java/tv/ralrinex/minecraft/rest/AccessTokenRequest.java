/*
 * Exchanges an OAuth 2.0 authorization code for tokens. It posts a form-encoded body to the
 * configured token URL and maps the JSON reply to an AccessTokenResponse.
 */
package tv.ralrinex.minecraft.rest;

import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.Form;
import jakarta.ws.rs.core.MediaType;

import tv.ralrinex.client.rest.RestHelper;
import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.client.rest.dto.AccessTokenResponse;

public class AccessTokenRequest {
    public static AccessTokenResponse get(String authorizationCode) {
        Form form = new Form();
        form.param("code", authorizationCode);
        form.param("client_id", RalrinexConstants.get().getAuthClient());
        form.param("redirect_uri", RalrinexConstants.get().getCallbackUrl());
        form.param("grant_type", "authorization_code");
        // Because a response type is given, a non-2xx reply throws a JAX-RS exception instead of
        // returning.
        return RestHelper.defaultClient().target(RalrinexConstants.get().getTokenUrl())
                .request(MediaType.APPLICATION_JSON_TYPE)
                .post(Entity.form(form), AccessTokenResponse.class);
    }
}
