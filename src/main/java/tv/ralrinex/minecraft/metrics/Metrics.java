/*
 * Names each countable metric and the string key MetricManager sends its buffered total under.
 */
package tv.ralrinex.minecraft.metrics;

public enum Metrics {
    BLOCKS_BROKEN("blocks.broken"),
    BLOCKS_PLACED("blocks.placed"),
    DIAMONDS_MINED("blocks.brokenDiamondOre"),
    FISH_CAUGHT("world.fishCaught"),
    MOBS_KILLED("mobs.killed"),
    CHICKENS_KILLED("mobs.chickensKilled"),
    COWS_KILLED("mobs.cowsKilled"),
    PIGS_KILLED("mobs.pigsKilled"),
    SHEEP_KILLED("mobs.sheepKilled"),
    SKELETONS_KILLED("mobs.skeletonsKilled"),
    ZOMBIES_KILLED("mobs.zombiesKilled"),
    GHASTS_KILLED("mobs.ghastsKilled"),
    ZOMBIFIED_PIGLINS_KILLED("mobs.zombifiedPiglinsKilled"),
    BLAZES_KILLED("mobs.blazesKilled");

    /**
     * Becomes the map key in MetricManager's update, so two constants sharing a key would
     * overwrite each other in one send.
     */
    public final String metricKey;

    Metrics(String metricKey) {
        this.metricKey = metricKey;
    }
}
