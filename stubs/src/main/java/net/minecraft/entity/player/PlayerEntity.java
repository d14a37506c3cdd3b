// Stand-in for Minecraft 1.16 (SRG names): a player.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;

public class PlayerEntity extends LivingEntity {
}
