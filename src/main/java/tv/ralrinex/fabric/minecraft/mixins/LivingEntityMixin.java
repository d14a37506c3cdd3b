/*
 * Injects at the head of class_1309's onDeath. When the damage source's method_5529 gives a
 * class_3222, the invoker of EntityDeathEvent.EVENT gets that player, the source and the dying
 * entity before the death itself runs. The callback is never cancelled, so onDeath always goes on
 * as usual afterwards.
 */
package tv.ralrinex.fabric.minecraft.mixins;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tv.ralrinex.fabric.minecraft.events.EntityDeathEvent;

@Mixin(class_1309.class)
public class LivingEntityMixin {

    private static final Logger log = LoggerFactory.getLogger(LivingEntityMixin.class);

    /**
     * Runs at the start of onDeath and fires the entity-death event only when the attacker is a
     * server player.
     */
    @Inject(at = @At("HEAD"), method = "onDeath(Lnet/minecraft/class_1282;)V")
    private void onDeath(class_1282 source, CallbackInfo ci) {
        // A pattern instanceof is false for null, so a source that gives no entity fires nothing.
        if (source.method_5529() instanceof class_3222 player) {
            // Casting through Object is needed for this to compile, since the mixin class is
            // merged into the target at runtime.
            EntityDeathEvent.EVENT.invoker().exec(player, source, (class_1297) (Object) this);
        }
    }
}
