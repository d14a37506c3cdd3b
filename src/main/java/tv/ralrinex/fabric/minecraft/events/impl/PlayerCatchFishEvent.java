/*
 * Fish-caught listener that increments FISH_CAUGHT once per event for the matching player.
 */
package tv.ralrinex.fabric.minecraft.events.impl;

import net.minecraft.class_310;
import net.minecraft.class_3222;

import tv.ralrinex.client.metrics.MetricManager;
import tv.ralrinex.client.metrics.Metrics;

public class PlayerCatchFishEvent {
  public static void exec(class_3222 player) {
    // The match compares method_5667 values, not the method_5628 values used by BlockEvent and
    // MobKilledEvent.
    if (player.method_5667().equals(class_310.method_1551().field_1724.method_5667())) {
      MetricManager.get().increment(Metrics.FISH_CAUGHT, 1);
    }
  }
}
