/*
 * Exchanges an OAuth authorization code for tokens by posting a form-encoded authorization_code
 * grant to the configured token URL. The JSON reply is parsed into AccessTokenResponse.
 */
package tv.ralrinex.client.rest;

import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.Form;
import jakarta.ws.rs.core.MediaType;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.rest.dto.AccessTokenResponse;

public class AccessTokenRequest
{
    public static AccessTokenResponse get(String authorizationCode)
    {
        final Form form = new Form();
        form.param("code", authorizationCode);
        form.param("client_id", RalrinexConstants.get().getAuthClient());
        // The OAuth code grant expects this redirect URI to match the one used when the code was
        // issued.
        form.param("redirect_uri", RalrinexConstants.get().getCallbackUrl());
        form.param("grant_type", "authorization_code");

        // A non-2xx reply surfaces as a JAX-RS WebApplicationException rather than a null result.
        return RestHelper.defaultClient()
                .target(RalrinexConstants.get().getTokenUrl())
                .request(MediaType.APPLICATION_JSON)
                .post(Entity.form(form), AccessTokenResponse.class);
    }
}
