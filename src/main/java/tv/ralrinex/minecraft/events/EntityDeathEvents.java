/*
 * Turns deaths caused by the local player into kill metrics. Each qualifying death adds 1 to
 * MOBS_KILLED, and at most one species metric is added by an exact class check on the killed
 * entity; deaths with no killer entity are ignored.
 */
package tv.ralrinex.minecraft.events;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.monster.BlazeEntity;
import net.minecraft.entity.monster.GhastEntity;
import net.minecraft.entity.monster.SkeletonEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.monster.ZombifiedPiglinEntity;
import net.minecraft.entity.passive.ChickenEntity;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import tv.ralrinex.minecraft.metrics.MetricManager;
import tv.ralrinex.minecraft.metrics.Metrics;

public class EntityDeathEvents {

  // Handle the local player killing mobs.
  @SubscribeEvent
  public static void onEntityDeath(LivingDeathEvent event) {
      DamageSource damageSource = event.getSource();
      Entity killed = event.getEntity();
      // The killer comes from the damage source's func_76346_g and may be null, which the check
      // below catches before any id is read.
      Entity killer = damageSource.func_76346_g();

      if (killed == null || killer == null) {
          return;
    }

    // If the local player had caused something to die
    if (killer.func_145782_y() == Minecraft.func_71410_x().field_71439_g.func_145782_y()) {
      // Every kill by the local player counts here, whatever the mob, so MOBS_KILLED can exceed
      // the sum of the species metrics below.
      MetricManager.get().increment(Metrics.MOBS_KILLED, 1);

      // getClass().equals matches only the exact class, so an entity whose class extends one of
      // these, such as a subclass of ZombieEntity, gets MOBS_KILLED but no species count.
      if (killed.getClass().equals(ChickenEntity.class)) {
        MetricManager.get().increment(Metrics.CHICKENS_KILLED, 1);
      } else if (killed.getClass().equals(CowEntity.class)) {
        MetricManager.get().increment(Metrics.COWS_KILLED, 1);
      } else if (killed.getClass().equals(PigEntity.class)) {
        MetricManager.get().increment(Metrics.PIGS_KILLED, 1);
      } else if (killed.getClass().equals(SheepEntity.class)) {
        MetricManager.get().increment(Metrics.SHEEP_KILLED, 1);
      } else if (killed.getClass().equals(SkeletonEntity.class)) {
        MetricManager.get().increment(Metrics.SKELETONS_KILLED, 1);
      } else if (killed.getClass().equals(ZombieEntity.class)) {
        MetricManager.get().increment(Metrics.ZOMBIES_KILLED, 1);
      } else if (killed.getClass().equals(GhastEntity.class)) {
        MetricManager.get().increment(Metrics.GHASTS_KILLED, 1);
      } else if (killed.getClass().equals(ZombifiedPiglinEntity.class)) {
        MetricManager.get().increment(Metrics.ZOMBIFIED_PIGLINS_KILLED, 1);
      } else if (killed.getClass().equals(BlazeEntity.class)) {
        MetricManager.get().increment(Metrics.BLAZES_KILLED, 1);
      }
    }
  }
}
