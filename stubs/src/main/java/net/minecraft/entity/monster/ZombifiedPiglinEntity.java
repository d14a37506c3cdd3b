// Stand-in for Minecraft 1.16 (SRG names): a mob (a kind of zombie).
package net.minecraft.entity.monster;

public class ZombifiedPiglinEntity extends ZombieEntity {
}
