/*
 * Block-break listener registered on PlayerBlockBreakEvents.AFTER. It counts a broken block in
 * MetricManager when the breaking player matches field_1724 of class_310.method_1551(), and also
 * counts DIAMONDS_MINED for one specific block.
 */
package tv.ralrinex.fabric.minecraft.events.impl;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_310;

import tv.ralrinex.client.metrics.MetricManager;
import tv.ralrinex.client.metrics.Metrics;

public class BlockEvent {
  public static void blockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
    // The match compares method_5628 values, so breaks by other players are ignored.
    if (player.method_5628() == class_310.method_1551().field_1724.method_5628()) {
      MetricManager.get().increment(Metrics.BLOCKS_BROKEN, 1);
      // BLOCKS_BROKEN has already been incremented, so a null state still counts as one broken
      // block but never as a diamond.
      if (state == null) {
        return;
      }

      if (state.method_26204().equals(class_2246.field_10442)) {
        MetricManager.get().increment(Metrics.DIAMONDS_MINED, 1);
      }
    }
  }
}
