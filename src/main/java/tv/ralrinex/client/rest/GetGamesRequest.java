/*
 * Downloads the server's game list and returns the first entry whose title exactly matches a fixed
 * string. Throws a RuntimeException when no entry matches.
 */
package tv.ralrinex.client.rest;

import jakarta.ws.rs.core.MediaType;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.rest.dto.GameDto;
import tv.ralrinex.client.rest.dto.GetGamesResponse;

public class GetGamesRequest
{
    public static GameDto get()
    {
        // The match uses a case-sensitive equals called on each title, so an entry with a null
        // title throws NullPointerException.
        return RestHelper.defaultClient().target(RalrinexConstants.get().getGetGamesUrl())
                .request(MediaType.APPLICATION_JSON)
                .get(GetGamesResponse.class)
                .stream()
                .filter(g -> g.getTitle().equals("Minecraft"))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("Could not find tv.ralrinex.tv.ralrinex.forge.minecraft ID. Please open a ticket in our discord."));
    }
}
