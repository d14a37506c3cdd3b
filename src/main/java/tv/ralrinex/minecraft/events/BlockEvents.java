/*
 * Counts the local player's block breaks and placements into MetricManager, which drops them
 * unless the user is authenticated and streaming.
 */
package tv.ralrinex.minecraft.events;

import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import tv.ralrinex.minecraft.metrics.MetricManager;
import tv.ralrinex.minecraft.metrics.Metrics;

public class BlockEvents {
    @SubscribeEvent
    public static void blockBreakEvent(BlockEvent.BreakEvent event) {
        // Only events whose player has the same func_145782_y as the client's field_71439_g are
        // counted.
        if (Minecraft.func_71410_x().field_71439_g.func_145782_y() != event.getPlayer().func_145782_y()) {
            return;
        }

        // The local player broke a block
        MetricManager.get().increment(Metrics.BLOCKS_BROKEN, 1);
        // A state matching Blocks.field_150482_ag also adds 1 to DIAMONDS_MINED, so that one break
        // raises two metrics.
        if (event.getState().func_203425_a(Blocks.field_150482_ag)) {
            MetricManager.get().increment(Metrics.DIAMONDS_MINED, 1);
        }
    }

    @SubscribeEvent
    public static void blockPlaceEvent(BlockEvent.EntityPlaceEvent event) {
        // Same check, made against the placing entity.
        if (Minecraft.func_71410_x().field_71439_g.func_145782_y() != event.getEntity().func_145782_y()) {
            return;
        }

        // The local player placed a block
        MetricManager.get().increment(Metrics.BLOCKS_PLACED, 1);
    }
}
