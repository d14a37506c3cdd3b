/*
 * Trades a refresh token for a new token set by posting a form-encoded refresh_token grant. It
 * uses the same token URL, client and redirect URI as the authorization-code exchange.
 */
package tv.ralrinex.client.rest;

import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.Form;
import jakarta.ws.rs.core.MediaType;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.rest.dto.AccessTokenResponse;

public class RefreshTokenRequest
{
    public static AccessTokenResponse get(String refreshToken)
    {
        final Form form = new Form();
        form.param("refresh_token", refreshToken);
        form.param("client_id", RalrinexConstants.get().getAuthClient());
        form.param("redirect_uri", RalrinexConstants.get().getCallbackUrl());
        form.param("grant_type", "refresh_token");

        // Returns the parsed AccessTokenResponse. A non-2xx reply, such as a rejected refresh
        // token, throws a JAX-RS WebApplicationException instead.
        return RestHelper.defaultClient()
                .target(RalrinexConstants.get().getTokenUrl())
                .request(MediaType.APPLICATION_JSON)
                .post(Entity.form(form), AccessTokenResponse.class);
    }
}
