/*
 * A named list type, so JSON arrays deserialize into GameDto elements.
 */
package tv.ralrinex.minecraft.rest.dto;

import java.util.ArrayList;

public class GetGamesResponse extends ArrayList<GameDto> {
}
