/*
 * Exposes item-animation settings as static getters read through INSTANCE, plus isEnabled for the
 * module's active state. No getter but isEnabled checks whether the module is active. With no
 * instance, each returns its setting's default, except shouldLayFlat, which returns false although
 * Lay Flat defaults to true. shouldSpinInAir, shouldAnimateTransforms and shouldBounce also call
 * SehirFpsModule.shouldDisableItemSpin() and return false whenever it returns true, so that check
 * overrides the settings here.
 */
package com.module.visual;

import com.module.Category;
import com.module.performance.SehirFpsModule;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.taltarex.ModeSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/*
 * PhysicalItemsModule — Item entity animasyon/fizik tuning.
 */
@Environment(EnvType.CLIENT)
public class PhysicalItemsModule extends com.module.Module {
    private static PhysicalItemsModule INSTANCE;

    private final BooleanSetting layFlat = new BooleanSetting("Lay Flat", true);
    private final BooleanSetting spinInAir = new BooleanSetting("Spin In Air", true);
    private final ModeSetting groundMode = new ModeSetting("Ground Style", "Flat", "Flat", "Tilted", "Beyblade", "Chaos");
    private final ModeSetting airMode = new ModeSetting("Air Style", "Normal", "Normal", "Beyblade", "Flip", "Chaos");
    private final IntSetting spinSpeed = new IntSetting("Spin Speed", 18, 1, 120);
    private final IntSetting tiltAngle = new IntSetting("Tilt", 90, 0, 180);
    private final IntSetting chaosStrength = new IntSetting("Chaos Strength", 30, 0, 180);
    private final IntSetting scalePercent = new IntSetting("Size", 100, 60, 180);
    private final BooleanSetting bounce = new BooleanSetting("Bounce", false);

    public PhysicalItemsModule() {
        super("physical_items", "Physical Items", "Renders dropped items with more dynamic animation styles.", Category.GORSEL);
        INSTANCE = this;
        settings.add(layFlat);
        settings.add(spinInAir);
        settings.add(groundMode);
        settings.add(airMode);
        settings.add(spinSpeed);
        settings.add(tiltAngle);
        settings.add(chaosStrength);
        settings.add(scalePercent);
        settings.add(bounce);
    }

    public static boolean isEnabled() {
        return INSTANCE != null && INSTANCE.isActive();
    }

    public static boolean shouldLayFlat() {
        return INSTANCE != null && INSTANCE.layFlat.getValue();
    }

    public static boolean shouldSpinInAir() {
        if (SehirFpsModule.shouldDisableItemSpin()) return false;
        // With no instance this returns true, matching the Spin In Air default, but the
        // SehirFpsModule check above comes first.
        return INSTANCE == null || INSTANCE.spinInAir.getValue();
    }

    /**
     * Depends only on SehirFpsModule, not on this module's instance or settings.
     */
    public static boolean shouldAnimateTransforms() {
        return !SehirFpsModule.shouldDisableItemSpin();
    }

    public static String getGroundMode() {
        return INSTANCE == null ? "Flat" : INSTANCE.groundMode.getValue();
    }

    public static String getAirMode() {
        return INSTANCE == null ? "Normal" : INSTANCE.airMode.getValue();
    }

    public static float getSpinSpeed() {
        return INSTANCE == null ? 18.0F : INSTANCE.spinSpeed.getValue();
    }

    public static float getTiltAngle() {
        return INSTANCE == null ? 90.0F : INSTANCE.tiltAngle.getValue();
    }

    public static float getChaosStrength() {
        return INSTANCE == null ? 30.0F : INSTANCE.chaosStrength.getValue();
    }

    public static float getScale() {
        // Converts percent to a multiplier: the 60..180 range gives 0.6..1.8, and the default of
        // 100 gives 1.0.
        return INSTANCE == null ? 1.0F : INSTANCE.scalePercent.getValue() / 100.0F;
    }

    public static boolean shouldBounce() {
        // Needs an instance, Bounce switched on, and SehirFpsModule not disabling item spin;
        // Bounce defaults to false.
        return INSTANCE != null && INSTANCE.bounce.getValue() && !SehirFpsModule.shouldDisableItemSpin();
    }
}
