/*
 * Publishes static values for the fire and shield adjustments, read through INSTANCE. The two
 * enable checks need an active module plus their own setting. The two value getters ignore the
 * active state. They return the fixed defaults 0.3 and 0.12 only when no instance exists, and
 * those match the setting defaults of 30 and 12 divided by 100.
 */
package com.module.visual;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class LowFireShieldModule extends com.module.Module {
    private static LowFireShieldModule INSTANCE;

    private final BooleanSetting lowFire = new BooleanSetting("Low Fire", true);
    private final IntSetting fireHeightPercent = new IntSetting("Fire Height (%)", 30, 0, 100);
    private final BooleanSetting moveShield = new BooleanSetting("Move Shield", true);
    private final IntSetting shieldYOffset = new IntSetting("Shield Y", 12, -50, 50);

    public LowFireShieldModule() {
        super("low_fire_shield", "Low Fire & Shield", "Lowers the fire overlay and moves the shield down on screen.", Category.GORSEL);
        addLegacyId("Low Fire & Shield");
        INSTANCE = this;
        settings.add(lowFire);
        settings.add(fireHeightPercent);
        settings.add(moveShield);
        settings.add(shieldYOffset);
    }

    public static boolean isLowFireEnabled() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.lowFire.getValue();
    }

    public static float getFireHeightScale() {
        if (INSTANCE == null) return 0.3f;
        int pct = INSTANCE.fireHeightPercent.getValue();
        // Converts percent to a fraction clamped to 0..1, so 30 gives 0.3; inside the setting's
        // 0..100 range the clamp never changes the result.
        return Math.max(0f, Math.min(1f, pct / 100f));
    }

    public static boolean isShieldOffsetEnabled() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.moveShield.getValue();
    }

    public static float getShieldYOffset() {
        if (INSTANCE == null) return 0.12f;
        // Not clamped: the -50..50 setting maps to -0.5..0.5, for example 12 becomes 0.12.
        return INSTANCE.shieldYOffset.getValue() / 100f;
    }
}
