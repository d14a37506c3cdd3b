/*
 * Holds one game entry, an id and a title, read from JSON; unknown JSON fields are ignored instead
 * of failing.
 */
package tv.ralrinex.minecraft.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class GameDto {
    private UUID id;
    private String title;
}
