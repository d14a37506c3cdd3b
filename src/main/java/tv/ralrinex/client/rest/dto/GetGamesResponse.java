package tv.ralrinex.client.rest.dto;

import java.util.ArrayList;

/**
 * DTO representing the list of games returned by the games request.
 *
 * @see tv.ralrinex.client.rest.GetGamesRequest
 */
public class GetGamesResponse extends ArrayList<GameDto> {
}
