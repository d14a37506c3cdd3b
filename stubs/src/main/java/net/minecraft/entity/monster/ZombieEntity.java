// Stand-in for Minecraft 1.16 (SRG names): a mob.
package net.minecraft.entity.monster;

import net.minecraft.entity.LivingEntity;

public class ZombieEntity extends LivingEntity {
}
