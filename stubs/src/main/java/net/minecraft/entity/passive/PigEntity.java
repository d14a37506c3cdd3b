// Stand-in for Minecraft 1.16 (SRG names): a mob.
package net.minecraft.entity.passive;

import net.minecraft.entity.LivingEntity;

public class PigEntity extends LivingEntity {
}
