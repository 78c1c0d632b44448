/*
 * Measures entity density around the player and, while the area counts as dense, scales down the
 * distances and amounts other modules pass in. onTick samples at most once per interval. It counts
 * the entities passing method_5805 inside the player's method_5829 box grown by Scan Radius, and
 * sets denseArea when the count reaches Density Threshold. The static helpers read that flag
 * through INSTANCE and return their input unchanged unless the module is active and the area is
 * dense; Profile picks their factors. onDisable clears the sample so the first tick after
 * re-enabling takes a fresh reading.
 */
package com.module.performance;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.taltarex.ModeSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1676;

/**
 * Yoğun bölgelerde FPS korumak için yoğunluk tabanlı düşüş uygular.
 */
@Environment(EnvType.CLIENT)
public class SehirFpsModule extends com.module.Module {

    /**
     * Between samples, the last count and the dense flag stay in force.
     */
    private static final long SAMPLE_INTERVAL_MS = 600L;
    private static SehirFpsModule INSTANCE;

    private final IntSetting scanRadius = new IntSetting("Scan Radius", 20, 8, 48);
    private final IntSetting densityThreshold = new IntSetting("Density Threshold", 26, 8, 140);
    private final ModeSetting profile = new ModeSetting("Profile", "Balanced", "Soft", "Balanced", "Aggressive");
    private final BooleanSetting particleBrake = new BooleanSetting("Particle Reduction", true);
    private final BooleanSetting itemPhysicsBrake = new BooleanSetting("Item Physics Reduction", true);

    private boolean denseArea = false;
    private int nearbyEntities = 0;
    /**
     * 0 lets the first tick after construction or disable sample at once.
     */
    private long nextSampleAtMs = 0L;

    public SehirFpsModule() {
        super("urban_fps", "Urban FPS", "Protects FPS in dense areas by reducing render load adaptively.", Category.PERFORMANS);
        addLegacyId("sehir_fps");
        INSTANCE = this;

        settings.add(scanRadius);
        settings.add(densityThreshold);
        settings.add(profile);
        settings.add(particleBrake);
        settings.add(itemPhysicsBrake);
    }

    @Override
    protected void onDisable() {
        denseArea = false;
        nearbyEntities = 0;
        nextSampleAtMs = 0L;
    }

    @Override
    public void onTick() {
        // Clearing the reading makes the helpers stop scaling. nextSampleAtMs is left as is, so
        // sampling resumes once its time comes.
        if (mc.field_1687 == null || mc.field_1724 == null) {
            denseArea = false;
            nearbyEntities = 0;
            return;
        }

        long now = System.currentTimeMillis();
        if (now < nextSampleAtMs) return;
        // The next sample is scheduled from now, not from the previous due time, so a late tick
        // pushes later samples back.
        nextSampleAtMs = now + SAMPLE_INTERVAL_MS;

        nearbyEntities = mc.field_1687.method_8333(
            mc.field_1724,
            mc.field_1724.method_5829().method_1014(scanRadius.getValue()),
            entity -> entity != null && entity.method_5805()
        ).size();
        // Example: with threshold 26, 26 matching entities count as dense and 25 do not.
        denseArea = nearbyEntities >= densityThreshold.getValue();
    }

    public static boolean isDenseArea() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.denseArea;
    }

    public static int getNearbyEntities() {
        // Unlike the other helpers, this returns the last count even while the module is inactive.
        return INSTANCE == null ? 0 : INSTANCE.nearbyEntities;
    }

    public static boolean shouldReduceParticles() {
        // isDenseArea runs first and fails on a null INSTANCE, so INSTANCE is non-null by the time
        // its setting is read.
        return isDenseArea() && INSTANCE.particleBrake.getValue();
    }

    public static boolean shouldDisableItemSpin() {
        return isDenseArea() && INSTANCE.itemPhysicsBrake.getValue();
    }

    public static double adjustEntityDistance(double baseDistance, class_1297 entity) {
        SehirFpsModule module = INSTANCE;
        if (module == null || !module.isActive() || !module.denseArea || entity == null) {
            return baseDistance;
        }

        // A mode value other than Soft or Aggressive uses the Balanced factor.
        double profileFactor = switch (module.profile.getValue()) {
            case "Soft" -> 0.90;
            case "Aggressive" -> 0.65;
            default -> 0.78;
        };

        double factor = profileFactor;
        if (entity instanceof class_1657) {
            factor += 0.15;
        } else if (entity instanceof class_1676) {
            factor -= 0.12;
        } else if (entity instanceof class_1542) {
            factor -= 0.20;
        }

        // The factor is clamped to 0.30..1.10 and the result has a floor of 10. Example:
        // Aggressive 0.65 for a class_1542 entity gives 0.45, so a base of 48 becomes 21.6.
        factor = Math.max(0.30, Math.min(1.10, factor));
        return Math.max(10.0, baseDistance * factor);
    }

    public static int adjustChestDistance(int baseDistance) {
        SehirFpsModule module = INSTANCE;
        if (module == null || !module.isActive() || !module.denseArea) {
            return baseDistance;
        }

        double profileFactor = switch (module.profile.getValue()) {
            case "Soft" -> 0.85;
            case "Aggressive" -> 0.58;
            default -> 0.70;
        };
        // Example: Balanced 0.70 on a base of 20 gives 14. A base of 8 under Aggressive gives
        // round(4.64) = 5, which is raised to the floor of 6.
        return Math.max(6, (int) Math.round(baseDistance * profileFactor));
    }

    public static int adjustParticleAmount(int baseAmount) {
        SehirFpsModule module = INSTANCE;
        if (module == null || !module.isActive() || !module.denseArea || !module.particleBrake.getValue()) {
            return baseAmount;
        }

        double profileFactor = switch (module.profile.getValue()) {
            case "Soft" -> 0.80;
            case "Aggressive" -> 0.45;
            default -> 0.62;
        };
        // Example: Aggressive 0.45 on 10 gives round(4.5) = 5. The result is never below 1, even
        // for a base of 0.
        return Math.max(1, (int) Math.round(baseAmount * profileFactor));
    }
}
