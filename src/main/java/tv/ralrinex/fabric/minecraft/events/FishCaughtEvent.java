/*
 * Fabric array-backed event whose invoker passes the player to each registered listener in order;
 * RalrinexMod registers PlayerCatchFishEvent.exec on it.
 */
package tv.ralrinex.fabric.minecraft.events;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

public interface FishCaughtEvent {
    Event<FishCaughtEvent> EVENT = EventFactory.createArrayBacked(FishCaughtEvent.class,
            (listeners) -> (player) -> {
                for (FishCaughtEvent listener : listeners) {
                    listener.exec(player);
                }
            });

    void exec(class_3222 player);
}
