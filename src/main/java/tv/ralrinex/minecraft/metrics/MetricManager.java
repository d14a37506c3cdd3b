package tv.ralrinex.minecraft.metrics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.ralrinex.minecraft.RalrinexConstants;
import tv.ralrinex.minecraft.RalrinexMod;
import tv.ralrinex.minecraft.auth.RalrinexAuthState;
import tv.ralrinex.minecraft.rest.MetricsUpdateRequest;

/**
 * Buffers metric increments and pushes them on one scheduler thread, so increment and
 * sendUpdateBuffer run on different threads.
 */
public class MetricManager {

    private static MetricManager INSTANCE = null;

    /**
     * One thread only, so two pushes never overlap.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * A concurrent map because it is written by event handlers and drained by the scheduler
     * thread.
     */
    private final ConcurrentHashMap<Metrics, Integer> updateBuffer = new ConcurrentHashMap<>();

    public static MetricManager get() {
        if (INSTANCE == null) {
            INSTANCE = new MetricManager();
        }
        return INSTANCE;
    }

    private MetricManager() {
        // Push buffered updates periodically, using the configured metric update interval
        scheduler.scheduleWithFixedDelay(this::sendUpdateBuffer, RalrinexConstants.get().getMetricUpdateIntervalSeconds(), RalrinexConstants.get().getMetricUpdateIntervalSeconds(), TimeUnit.SECONDS);
    }

    public void increment(Metrics metric, int value) {
        // Only buffer metrics while authenticated and streaming
        if (!RalrinexAuthState.get().isAuthenticated() || !RalrinexAuthState.get().isStreaming()) {
            return;
        }

        RalrinexMod.LOGGER.debug("Incrementing metric {} by {}", metric.metricKey, value);
        // Adds to an existing entry, or inserts value when there is none, in one atomic step. With
        // 3 buffered, increment by 2 gives 5.
        updateBuffer.merge(metric, value, Integer::sum);
    }

    /**
     * Drains the buffer even when the push is later skipped, so the counts drained then are
     * dropped.
     */
    private void sendUpdateBuffer() {
        try {
            // Catch everything so that the scheduled task is never cancelled
            if (updateBuffer.isEmpty()) {
                return;
            }

            Map<String, Integer> update = new HashMap<>();
            // The keys are copied first so that entries can be removed while iterating.
            Collections.list(updateBuffer.keys()).forEach(metric -> {
                // Move metric data from buffer to request.
                // Using compute pattern to "atomically" read and update the map while defining blocks to run at each step.
                updateBuffer.computeIfPresent(metric, (k, v) -> {
                    update.put(metric.metricKey, v);
                    // Returning null removes the entry, so increments arriving after this start a
                    // new count.
                    return null;
                });
            });

            // Streaming or authentication could have changed since the metrics were buffered
            if (!RalrinexAuthState.get().isAuthenticated() || !RalrinexAuthState.get().isStreaming()) {
                return;
            }

            try {
                MetricsUpdateRequest.send(update);
            } catch (Exception ex) {
                RalrinexMod.LOGGER.error("Failed to push metrics with error.", ex);

                // Assume that we're in the case where we're no longer streaming
                RalrinexAuthState.get().setStreaming(false);
                RalrinexMod.sendChatMessage("Use \"/ralrinex start\" to start your session!");
            }
        } catch (Exception ex) {
            RalrinexMod.LOGGER.error("An exception occurred while processing metric update request. If uncaught, execution of scheduled task would remove it from queue.", ex);
        }
    }
}
