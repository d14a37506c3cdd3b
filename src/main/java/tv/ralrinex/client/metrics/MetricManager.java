/*
 * Buffers counter increments in memory and flushes them to the server on a fixed-delay background
 * schedule. increment() adds to a shared concurrent map only while RalrinexAuthState reports both
 * authenticated and streaming. sendUpdateBuffer() drains that map into a plain key-to-count map
 * and posts it through MetricsUpdateRequest. A failed post clears the streaming flag, which makes
 * later increments and flushes no-ops until streaming is set again.
 */
package tv.ralrinex.client.metrics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.ralrinex.client.RalrinexConstants;
import tv.ralrinex.client.auth.RalrinexAuthState;
import tv.ralrinex.client.rest.MetricsUpdateRequest;

public class MetricManager
{
    private static final Logger log = LoggerFactory.getLogger(MetricManager.class);

    /**
     * Created on the first get() call. Constructing it also starts the flush schedule.
     */
    private static MetricManager INSTANCE = null;

    private final ScheduledExecutorService scheduler;

    /**
     * Pending counts per metric. Entries are drained before each send, so counts from a failed
     * send are not retried.
     */
    private final ConcurrentHashMap<Metrics, Integer> updateBuffer;

    public static MetricManager get()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new MetricManager();
        }
        return INSTANCE;
    }

    private MetricManager()
    {
        this.scheduler = Executors.newScheduledThreadPool(1);
        this.updateBuffer = new ConcurrentHashMap<>();
        // Both the initial delay and the period come from the configured interval. With a fixed
        // delay, the next run waits that long after the previous one finishes, so a slow request
        // never overlaps the next flush.
        scheduler.scheduleWithFixedDelay(this::sendUpdateBuffer, RalrinexConstants.get().getMetricUpdateIntervalSeconds(), RalrinexConstants.get().getMetricUpdateIntervalSeconds(), TimeUnit.SECONDS);
    }

    public void increment(Metrics metric, int value)
    {
        // Increments made while not authenticated or not streaming are discarded, not buffered.
        if (!RalrinexAuthState.get().isAuthenticated() || !RalrinexAuthState.get().isStreaming()) return;
        log.info("Incrementing metric {} by {}", metric.metricKey, value);
        // Adds to an existing count, so 3 plus 2 gives 5. If no count exists yet, the value is
        // stored as the first one, in the same atomic step.
        updateBuffer.merge(metric, value, Integer::sum);
    }

    private void sendUpdateBuffer()
    {
        try
        {
            if (updateBuffer.isEmpty()) return;

            Map<String, Integer> update = new HashMap<>();

            // Move each buffered value into the update and remove it from the buffer atomically
            Collections.list(updateBuffer.keys()).forEach(metric -> {
                // Returning null from computeIfPresent deletes the entry inside the map's atomic
                // update. An increment that races with the drain either lands in this batch or
                // starts a new entry for the next one.
                updateBuffer.computeIfPresent(metric, (k, v) -> {
                    update.put(metric.metricKey, v);
                    return null;
                });
            });

            // The buffer has already been emptied at this point, so counts drained while not
            // streaming are dropped rather than kept.
            if (!RalrinexAuthState.get().isAuthenticated() || !RalrinexAuthState.get().isStreaming()) return;

            try
            {
                MetricsUpdateRequest.send(update);
            }
            catch (Exception ex)
            {
                log.error("Failed to push metrics with error.", ex);
                // Clearing the flag stops further increments and sends until streaming is set to
                // true again.
                RalrinexAuthState.get().setStreaming(false);
            }
        }
        catch (Exception ex)
        {
            log.error("An exception occurred while processing metric update request. If uncaught, execution of scheduled task would remove it from queue.", ex);
        }
    }
}
