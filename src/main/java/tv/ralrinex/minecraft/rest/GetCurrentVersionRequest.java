package tv.ralrinex.minecraft.rest;

public class GetCurrentVersionRequest {
    /**
     * Returns the raw response body as text, with no JSON parsing.
     */
    public static String get() {
        return RestHelper.defaultClient()
                .target("https://static-config.example/mods/minecraft-forge/current-version")
                .request().get(String.class);
    }
}
