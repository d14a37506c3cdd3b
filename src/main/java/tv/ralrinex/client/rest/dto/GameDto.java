/*
 * Game record with an id and a title, exposed through Lombok getters and builder; Jackson skips
 * unknown JSON properties when reading it.
 */
package tv.ralrinex.client.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

import java.util.UUID;

/**
 * DTO for representing a game.
 */
@Getter
@JsonIgnoreProperties(ignoreUnknown = true)
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class GameDto {
    private UUID id;
    private String title;
}
