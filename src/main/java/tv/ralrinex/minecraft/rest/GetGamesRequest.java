/*
 * Finds the game entry titled Minecraft by fetching the JSON game list and returning the first
 * exact, case-sensitive title match.
 */
package tv.ralrinex.minecraft.rest;

import jakarta.ws.rs.core.MediaType;

import tv.ralrinex.client.rest.RestHelper;
import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.minecraft.rest.dto.GameDto;
import tv.ralrinex.minecraft.rest.dto.GetGamesResponse;

public class GetGamesRequest {
    /**
     * Throws a RuntimeException when no title matches; an HTTP failure throws from the get call
     * before any filtering.
     */
    public static GameDto get() {
        return RestHelper.defaultClient()
                .target(RalrinexConstants.get().getGetGamesUrl())
                .request(MediaType.APPLICATION_JSON_TYPE)
                .get(GetGamesResponse.class)
                .stream()
                .filter(game -> game.getTitle().equals("Minecraft"))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("Could not find minecraft ID. Please open a ticket in our discord."));
    }
}
