// Stand-in for Forge: a player caught items by fishing.
package net.minecraftforge.event.entity.player;

import java.util.List;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.EntityEvent;

/**
 * Cancelable in Forge; this stub offers no cancelling.
 */
public class ItemFishedEvent extends EntityEvent {
    private final List<ItemStack> drops;

    public ItemFishedEvent(List<ItemStack> drops, PlayerEntity player) {
        super(player);
        this.drops = drops;
    }

    public List<ItemStack> getDrops() {
        return drops;
    }
}
