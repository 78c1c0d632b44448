/*
 * Keeps the client's gamma option pinned to a value taken from the Brightness setting and, when
 * Night Vision Support is on, keeps the effect class_1294.field_5925 applied to the player.
 * onEnable records the clamped gamma and whether the player already had that effect. onDisable
 * uses those two fields to put gamma back when Auto Reset is on, and removes the effect only if
 * the module added it. onTick reapplies both each tick.
 */
package com.module.basic;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1294;

@Environment(EnvType.CLIENT)
public class FullbrightModule extends com.module.Module {
    private static final int NIGHT_VISION_DURATION = 400;
    /**
     * The effect is renewed once method_5584 reports 220 or less, so a fresh 400 is reapplied
     * after it has fallen by 180.
     */
    private static final int NIGHT_VISION_REFRESH_THRESHOLD = 220;

    private final IntSetting brightness = new IntSetting("Brightness", 160, 100, 400);
    private final BooleanSetting nightVision = new BooleanSetting("Night Vision Support", false);
    private final BooleanSetting autoReset = new BooleanSetting("Auto Reset", true);
    private Double originalGamma;
    private boolean hadNightVision;

    public FullbrightModule() {
        super("fullbright", "Fullbright+", "Locks gamma high to brighten dark areas.", Category.GORSEL);
        settings.add(brightness);
        settings.add(nightVision);
        settings.add(autoReset);
    }

    @Override
    protected void onEnable() {
        if (mc.field_1690 != null) {
            // Clamped to 0..1, so the value restored later stays in that range even if the option
            // held something outside it.
            originalGamma = Math.max(0D, Math.min(1D, mc.field_1690.method_42473().method_41753()));
        }
        hadNightVision = mc.field_1724 != null && mc.field_1724.method_6059(class_1294.field_5925);
    }

    @Override
    protected void onDisable() {
        if (mc.field_1690 != null && autoReset.getValue() && originalGamma != null) {
            mc.field_1690.method_42473().method_41748(Math.max(0D, Math.min(1D, originalGamma)));
        }
        // When hadNightVision is true, an effect the player had before enabling is left in place.
        if (mc.field_1724 != null && nightVision.getValue() && !hadNightVision) {
            mc.field_1724.method_6016(class_1294.field_5925);
        }
    }

    @Override
    public void onTick() {
        if (mc.field_1690 != null) {
            // Brightness runs from 100 to 400, but after dividing by 100 and clamping, every value
            // from 100 up gives 1.0, e.g. 160 -> 1.6 -> 1.0.
            double gamma = Math.max(0D, Math.min(1D, brightness.getValue() / 100.0D));
            double current = mc.field_1690.method_42473().method_41753();
            // Writes only when the stored value differs, so there is no set call on ticks where
            // nothing changed.
            if (Double.compare(current, gamma) != 0) {
                mc.field_1690.method_42473().method_41748(gamma);
            }
        }
        if (mc.field_1724 != null && nightVision.getValue()) {
            class_1293 effect = mc.field_1724.method_6112(class_1294.field_5925);
            // A null result means the effect is absent. The new instance uses amplifier 0 and
            // three false flags.
            if (effect == null || effect.method_5584() <= NIGHT_VISION_REFRESH_THRESHOLD) {
                mc.field_1724.method_6092(new class_1293(class_1294.field_5925, NIGHT_VISION_DURATION, 0, false, false, false));
            }
        }
    }
}
