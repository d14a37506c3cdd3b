// Stand-in for Minecraft 1.16 (SRG names): a living entity.
package net.minecraft.entity;

public class LivingEntity extends Entity {
}
