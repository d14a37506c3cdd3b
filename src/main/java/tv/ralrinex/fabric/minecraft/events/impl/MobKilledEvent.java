/*
 * Entity-death listener reached through EntityDeathEvent. After a null guard, it checks that the
 * killer's method_5628 value matches that of field_1724 from class_310.method_1551(). On a match
 * it increments MOBS_KILLED and then at most one per-type metric, chosen by the killed entity's
 * exact runtime class.
 */
package tv.ralrinex.fabric.minecraft.events.impl;

import net.minecraft.class_1297;
import net.minecraft.class_1428;
import net.minecraft.class_1430;
import net.minecraft.class_1452;
import net.minecraft.class_1472;
import net.minecraft.class_1545;
import net.minecraft.class_1571;
import net.minecraft.class_1590;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tv.ralrinex.client.metrics.MetricManager;
import tv.ralrinex.client.metrics.Metrics;

public class MobKilledEvent {
  private static final Logger log = LoggerFactory.getLogger(MobKilledEvent.class);

  public static void execute(class_3222 killer, class_1297 killed) {
    // Logs at error level on every call, including calls with null arguments, since it runs before
    // the guard.
    log.error("{} {}", killer, killed);

    // Either argument being null ends the call with no metric changes.
    if (killed == null || killer == null) return;

    if (killer.method_5628() == class_310.method_1551().field_1724.method_5628()) {
      MetricManager.get().increment(Metrics.MOBS_KILLED, 1);

      // Exact class equality is used, so subclasses of a listed class do not match. Example: a
      // killed entity of class class_1428 yields MOBS_KILLED +1 and CHICKENS_KILLED +1, while an
      // unlisted class yields only MOBS_KILLED +1.
      if (killed.getClass().equals(class_1428.class)) {
        MetricManager.get().increment(Metrics.CHICKENS_KILLED, 1);
      } else if (killed.getClass().equals(class_1430.class)) {
        MetricManager.get().increment(Metrics.COWS_KILLED, 1);
      } else if (killed.getClass().equals(class_1452.class)) {
        MetricManager.get().increment(Metrics.PIGS_KILLED, 1);
      } else if (killed.getClass().equals(class_1472.class)) {
        MetricManager.get().increment(Metrics.SHEEP_KILLED, 1);
      } else if (killed.getClass().equals(class_1613.class)) {
        MetricManager.get().increment(Metrics.SKELETONS_KILLED, 1);
      } else if (killed.getClass().equals(class_1642.class)) {
        MetricManager.get().increment(Metrics.ZOMBIES_KILLED, 1);
      } else if (killed.getClass().equals(class_1571.class)) {
        MetricManager.get().increment(Metrics.GHASTS_KILLED, 1);
      } else if (killed.getClass().equals(class_1590.class)) {
        MetricManager.get().increment(Metrics.ZOMBIFIED_PIGLINS_KILLED, 1);
      } else if (killed.getClass().equals(class_1545.class)) {
        MetricManager.get().increment(Metrics.BLAZES_KILLED, 1);
      }
    }
  }
}
