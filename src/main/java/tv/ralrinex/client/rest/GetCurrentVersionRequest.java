package tv.ralrinex.client.rest;

public class GetCurrentVersionRequest
{
    /**
     * Returns the response body as plain text. A non-2xx status makes get throw.
     */
    public static String get()
    {
        return RestHelper.defaultClient()
                .target("https://static-config.example/mods/minecraft-forge/current-version")
                .request()
                .get(String.class);
    }
}
