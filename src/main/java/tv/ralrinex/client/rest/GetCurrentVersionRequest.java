/*
 * Fetches the body at the fixed version-check URL as a plain string, with no auth header and no
 * parsing. A non-2xx reply throws.
 */
package tv.ralrinex.client.rest;

import tv.ralrinex.client.RalrinexConstants;

public class GetCurrentVersionRequest
{
    public static String get()
    {
        return RestHelper.defaultClient()
                .target(RalrinexConstants.VERSION_CHECK_URL)
                .request()
                .get(String.class);
    }
}
