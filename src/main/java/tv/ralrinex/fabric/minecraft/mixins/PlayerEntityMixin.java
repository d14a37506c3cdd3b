/*
 * Turns a statistic update into an event: after increaseStat in class_1657 returns, the hook
 * compares the stat id and, on a match, notifies FishCaughtEvent listeners with the player.
 */
package tv.ralrinex.fabric.minecraft.mixins;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

import tv.ralrinex.fabric.minecraft.events.FishCaughtEvent;

@Mixin(class_1657.class)
public class PlayerEntityMixin {

    private static final Logger log = LoggerFactory.getLogger(PlayerEntityMixin.class);

    /**
     * The increase amount is ignored, so even a zero increase fires the event once.
     */
    @Inject(at = @At("RETURN"), method = "increaseStat", locals = LocalCapture.CAPTURE_FAILSOFT)
    private void increaseStat(class_2960 id, int increase, CallbackInfo ci) {
        // Fire the fish-caught event whenever the fish-caught statistic is increased
        if (id.equals(class_3468.field_15391)) {
            // The cast through Object is needed because the mixin class has no type relation to
            // class_3222 at compile time.
            FishCaughtEvent.EVENT.invoker().exec((class_3222) (Object) this);
        }
    }
}
