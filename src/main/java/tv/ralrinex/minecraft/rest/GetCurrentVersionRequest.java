/*
 * Fetches the current version string with a plain GET to a fixed URL; non-2xx replies throw.
 */
package tv.ralrinex.minecraft.rest;

import tv.ralrinex.client.rest.RestHelper;
import tv.ralrinex.minecraft.RalrinexConstants;

public class GetCurrentVersionRequest {
    public static String get() {
        return RestHelper.defaultClient()
                .target(RalrinexConstants.VERSION_CHECK_URL)
                .request().get(String.class);
    }
}
