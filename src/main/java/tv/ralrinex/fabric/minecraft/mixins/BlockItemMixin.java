/*
 * Counts placements by hooking the return of the place method in class_1747 and adding to a shared
 * metric through MetricManager when both checks on the result and world pass.
 */
package tv.ralrinex.fabric.minecraft.mixins;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

import tv.ralrinex.client.metrics.MetricManager;
import tv.ralrinex.client.metrics.Metrics;

@Mixin(class_1747.class)
public class BlockItemMixin {

    private static final Logger log = LoggerFactory.getLogger(BlockItemMixin.class);

    /**
     * RETURN injection runs just before each return of place, so ci.getReturnValue() already holds
     * the final result when it is tested.
     */
    @Inject(at = @At("RETURN"), method = "place", locals = LocalCapture.CAPTURE_FAILSOFT)
    private void onPlace(class_1750 context, CallbackInfoReturnable<class_1269> ci) {
        // Count only successful placements made on the client side
        if (ci.getReturnValue().method_23665() && context.method_8045().method_8608()) {
            // Adds exactly one per passing place call, so the counter equals the number of
            // qualifying calls.
            MetricManager.get().increment(Metrics.BLOCKS_PLACED, 1);
        }
    }

}
