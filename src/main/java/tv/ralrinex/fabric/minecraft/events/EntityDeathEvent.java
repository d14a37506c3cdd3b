/*
 * Fabric array-backed event whose combined invoker calls every registered listener in registration
 * order with the same player, source and entity.
 */
package tv.ralrinex.fabric.minecraft.events;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

public interface EntityDeathEvent {
    Event<EntityDeathEvent> EVENT = EventFactory.createArrayBacked(EntityDeathEvent.class,
            (listeners) -> (player, source, entity) -> {
                for (EntityDeathEvent listener : listeners) {
                    listener.exec(player, source, entity);
                }
            });

    /**
     * RalrinexMod registers a listener that forwards player and entity to MobKilledEvent.
     */
    void exec(class_3222 player, class_1282 source, class_1297 entity);
}
