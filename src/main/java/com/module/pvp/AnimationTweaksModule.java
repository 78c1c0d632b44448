/*
 * Exposes this module's state through static methods backed by the instance the constructor stores
 * in INSTANCE, so other code can query it without holding a reference. Before any instance exists,
 * the methods fall back to disabled and a spin speed of 18.
 */
package com.module.pvp;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class AnimationTweaksModule extends com.module.Module {

    private static AnimationTweaksModule INSTANCE;

    private final BooleanSetting oldAnimations = new BooleanSetting("Old Animations", true);
    private final IntSetting itemSpinSpeed = new IntSetting("Spin Speed", 18, 4, 40);

    public AnimationTweaksModule() {
        super("animation_tweaks", "Animation Tweaks", "Smooths legacy held-item animation behavior.", Category.GORSEL);
        INSTANCE = this;
        settings.add(oldAnimations);
        settings.add(itemSpinSpeed);
    }

    public static boolean isOldAnimationsEnabled() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.oldAnimations.getValue();
    }

    /**
     * Returns 18 before construction, which matches the setting's default. Otherwise it returns
     * the setting's value, kept within 4 to 40.
     */
    public static float getItemSpinSpeed() {
        return INSTANCE == null ? 18.0f : INSTANCE.itemSpinSpeed.getValue();
    }

    /**
     * Old animations must be enabled, the stack must be non-null with method_7960() false, and its
     * item must be a class_1829. Only then is the field_1904 key read through method_1434(), and
     * only when field_1724 and field_1690 are both non-null.
     */
    public static boolean shouldRenderOldSwordBlock(class_1799 stack) {
        if (!isOldAnimationsEnabled() || stack == null || stack.method_7960()) {
            return false;
        }
        if (!(stack.method_7909() instanceof class_1829)) {
            return false;
        }
        class_310 mc = class_310.method_1551();
        return mc.field_1724 != null && mc.field_1690 != null && mc.field_1690.field_1904.method_1434();
    }
}
