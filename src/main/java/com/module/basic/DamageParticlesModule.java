/*
 * Spawns extra particles on living entities near the player when they start a hurt animation.
 * onTick scans once every scanInterval ticks, records each tracked entity's field_6235 keyed by
 * method_5628, and compares it with the value from the previous scan. A change from zero, or from
 * untracked, to a positive value calls spawnParticles once for that entity. The particle count
 * passes through SehirFpsModule.adjustParticleAmount, and each particle gets a random position
 * within the entity's size and a small random velocity.
 */
package com.module.basic;

import com.module.Category;
import com.module.performance.SehirFpsModule;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1296;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_2390;
import net.minecraft.class_2398;

@Environment(EnvType.CLIENT)
public class DamageParticlesModule extends com.module.Module {
    private final IntSetting amount = new IntSetting("Count", 10, 2, 40);
    private final IntSetting range = new IntSetting("Range", 18, 4, 48);
    private final IntSetting scanInterval = new IntSetting("Scan Interval", 2, 1, 8);
    private final BooleanSetting players = new BooleanSetting("Players", true);
    private final BooleanSetting hostiles = new BooleanSetting("Hostiles", true);
    private final BooleanSetting passives = new BooleanSetting("Passive Mobs", false);
    private final BooleanSetting colored = new BooleanSetting("Colored", true);
    private final BooleanSetting crit = new BooleanSetting("Critical", true);
    private final IntSetting colorR = new IntSetting("Color R", 255, 0, 255);
    private final IntSetting colorG = new IntSetting("Color G", 40, 0, 255);
    private final IntSetting colorB = new IntSetting("Color B", 40, 0, 255);
    /**
     * Values from the previous scan only; an entity missing from it counts as 0.
     */
    private final Map<Integer, Integer> lastHurtTimes = new HashMap<>();
    /**
     * Collects this scan's values and then replaces lastHurtTimes wholesale, so entities that left
     * range or stopped passing shouldTrack are dropped.
     */
    private final Map<Integer, Integer> scratchState = new HashMap<>();
    private int scanTicks;

    public DamageParticlesModule() {
        super("damage_particles", "Damage Particles", "Adds extra client-side particles to damaged entities.", Category.GORSEL);
        this.settings.add(this.amount);
        this.settings.add(this.range);
        this.settings.add(this.scanInterval);
        this.settings.add(this.players);
        this.settings.add(this.hostiles);
        this.settings.add(this.passives);
        this.settings.add(this.colored);
        this.settings.add(this.crit);
        this.settings.add(this.colorR);
        this.settings.add(this.colorG);
        this.settings.add(this.colorB);
    }

    @Override
    public void onTick() {
        if (this.mc.field_1687 != null && this.mc.field_1724 != null) {
            this.scanTicks++;
            // The counter is incremented before the check, so an interval of 2 scans every second
            // tick and an interval of 1 scans every tick.
            if (this.scanTicks < this.scanInterval.getValue()) {
                return;
            }
            this.scanTicks = 0;
            double queryRange = this.range.getValue();
            // The query box is the player's box grown by range in each direction, filtered by
            // shouldTrack.
            List<class_1309> entities = this.mc.field_1687.method_8390(class_1309.class, this.mc.field_1724.method_5829().method_1014(queryRange), this::shouldTrack);
            this.scratchState.clear();
            // Spawn particles only on the tick an entity's hurt time starts
            for (class_1309 entity : entities) {
                int currentHurtTime = entity.field_6235;
                int previousHurtTime = this.lastHurtTimes.getOrDefault(entity.method_5628(), 0);
                this.scratchState.put(entity.method_5628(), currentHurtTime);
                // A previous value of 0 and a current value of 10 spawn particles; the next scan
                // sees 8 after 10 and spawns none.
                if (currentHurtTime > 0 && previousHurtTime <= 0) {
                    spawnParticles(entity);
                }
            }
            // The map is replaced rather than merged, so stale entries cannot suppress a later
            // hit.
            this.lastHurtTimes.clear();
            this.lastHurtTimes.putAll(this.scratchState);
        } else {
            // With no world or player, all state resets so old values are not compared after
            // rejoining.
            this.lastHurtTimes.clear();
            this.scratchState.clear();
            this.scanTicks = 0;
        }
    }

    /**
     * Rejects null entities, the local player, and entities failing method_5805. class_1657,
     * class_1588 and class_1296 follow the Players, Hostiles and Passive Mobs settings, and any
     * other type is tracked if either of the last two is on.
     */
    private boolean shouldTrack(class_1309 entity) {
        if (entity != null && entity.method_5805() && entity != this.mc.field_1724) {
            if (entity instanceof class_1657) {
                return this.players.getValue();
            }
            if (entity instanceof class_1588) {
                return this.hostiles.getValue();
            }
            if (entity instanceof class_1296) {
                return this.passives.getValue();
            }
            return this.hostiles.getValue() || this.passives.getValue();
        }
        return false;
    }

    private void spawnParticles(class_1309 entity) {
        if (this.mc.field_1687 == null) {
            return;
        }
        // The count may be reduced by the other module; zero or below spawns nothing.
        int particleCount = SehirFpsModule.adjustParticleAmount(this.amount.getValue());
        if (particleCount <= 0) {
            return;
        }
        // Packs the three settings into one RGB int, so 255, 40, 40 becomes 0xFF2828.
        class_2390 colorParticle = new class_2390(this.colorR.getValue() << 16 | this.colorG.getValue() << 8 | this.colorB.getValue(), 1.05f);
        for (int i = 0; i < particleCount; i++) {
            // Horizontal offsets span half of method_17681 on each side; the height runs from 0.4
            // to 0.9 of method_17682 above method_23318.
            double px = entity.method_23317() + (entity.method_59922().method_43058() - 0.5) * entity.method_17681();
            double py = entity.method_23318() + entity.method_17682() * 0.4 + entity.method_59922().method_43058() * entity.method_17682() * 0.5;
            double pz = entity.method_23321() + (entity.method_59922().method_43058() - 0.5) * entity.method_17681();
            double vx = (entity.method_59922().method_43058() - 0.5) * 0.12;
            double vy = entity.method_59922().method_43058() * 0.08;
            double vz = (entity.method_59922().method_43058() - 0.5) * 0.12;
            // The colored particle and the second particle share one position, so each loop pass
            // emits up to two; the Critical choice also adds 0.03 of upward velocity.
            if (this.colored.getValue()) {
                this.mc.field_1687.method_8406(colorParticle, px, py, pz, vx, vy, vz);
            }
            if (this.crit.getValue()) {
                this.mc.field_1687.method_8406(class_2398.field_11205, px, py, pz, vx, vy + 0.03, vz);
            } else {
                this.mc.field_1687.method_8406(class_2398.field_11209, px, py, pz, vx, vy, vz);
            }
        }
    }
}
