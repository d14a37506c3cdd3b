/*
 * Jackson fills this getter-only holder from token JSON, mapping the snake_case keys onto the
 * fields and dropping any key it does not know.
 */
package tv.ralrinex.client.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * DTO for the token endpoint's answer to a code or refresh-token grant.
 */
@Getter
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
public class AccessTokenResponse {
    @JsonProperty("access_token")
    private String accessToken;
    @JsonProperty("refresh_token")
    private String refreshToken;
    /**
     * A missing expires_in leaves 0, since the field is a primitive.
     */
    @JsonProperty("expires_in")
    private long expiresIn;
}
