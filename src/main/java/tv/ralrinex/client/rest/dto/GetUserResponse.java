/*
 * Jackson binds only the username key of the user JSON here; other keys are dropped, and a missing
 * username stays null.
 */
package tv.ralrinex.client.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * DTO for the user behind the bearer token.
 *
 * @see tv.ralrinex.client.rest.GetUserFromIdRequest
 */
@Getter
@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
public class GetUserResponse {
    private String username;
}
