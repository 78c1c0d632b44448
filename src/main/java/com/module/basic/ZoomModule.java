/*
 * Lowers the method_41808 value held by field_1690 while active, and puts the saved values back on
 * disable. onEnable snapshots that value and the method_42454 value, and seeds runtimeLevel from
 * Level. Each onTick moves the method_41808 value toward a target worked out from the snapshot and
 * runtimeLevel, either gradually or at once, and pins or restores the method_42454 value according
 * to Lock FOV Effects. handleMouseScroll reaches the module statically through INSTANCE and shifts
 * runtimeLevel within Level's bounds, so the wheel changes zoom without touching the saved
 * setting.
 */
package com.module.basic;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Zoom Module - Ayarlanabilir yakinlastirma.
 */
@Environment(EnvType.CLIENT)
public class ZoomModule extends com.module.Module {

    /**
     * Set by the constructor so the static scroll hook can reach the most recently built module.
     * It is null until then, and the hook returns false in that case.
     */
    private static ZoomModule INSTANCE;

    private final IntSetting level = new IntSetting("Level", 22, 2, 60);
    private final IntSetting speed = new IntSetting("Speed", 10, 1, 20);
    private final BooleanSetting smooth = new BooleanSetting("Smooth Transition", true);
    private final BooleanSetting wheelControl = new BooleanSetting("Mouse Wheel", true);
    private final IntSetting wheelStep = new IntSetting("Wheel Step", 3, 1, 8);
    private final BooleanSetting lockEffect = new BooleanSetting("Lock FOV Effects", false);

    /**
     * Snapshots taken in onEnable. They stay null if field_1690 was null at enable time; onTick
     * then falls back to the live value and onDisable restores nothing.
     */
    private Integer originalFov;
    private Double originalFovScale;
    /**
     * Zoom level actually in use. It starts at Level on enable and goes back to Level on disable,
     * so wheel changes last only until the module is turned off.
     */
    private int runtimeLevel;

    public ZoomModule() {
        super("zoom", "Zoom", "Adds smooth adjustable zoom.", Category.GORSEL);
        INSTANCE = this;
        settings.add(level);
        settings.add(speed);
        settings.add(smooth);
        settings.add(wheelControl);
        settings.add(wheelStep);
        settings.add(lockEffect);
    }

    @Override
    protected void onEnable() {
        if (mc.field_1690 != null) {
            originalFov = mc.field_1690.method_41808().method_41753();
            originalFovScale = mc.field_1690.method_42454().method_41753();
        }
        runtimeLevel = level.getValue();
    }

    @Override
    protected void onDisable() {
        runtimeLevel = level.getValue();
        if (mc.field_1690 == null) {
            return;
        }
        if (originalFov != null) {
            mc.field_1690.method_41808().method_41748(originalFov);
        }
        if (originalFovScale != null) {
            mc.field_1690.method_42454().method_41748(originalFovScale);
        }
    }

    @Override
    public void onTick() {
        if (mc.field_1690 == null) {
            return;
        }

        // The snapshot keeps the target fixed while the live value is being lowered. Using only
        // the live value would subtract from an already reduced value on every tick.
        int baseFov = originalFov != null ? originalFov : mc.field_1690.method_41808().method_41753();
        // Each level point takes 2 off the FOV, with a floor of 30, the lowest FOV the game takes.
        // Example: base 70 at level 10 gives 50, and level 20 or more gives 30.
        int target = Math.max(30, baseFov - (runtimeLevel * 2));
        if (smooth.getValue()) {
            int current = mc.field_1690.method_41808().method_41753();
            // Speed 20 gives a blend of 0.35 and speed 1 gives 0.0175. Example: 70 toward 30 at
            // speed 20 gives 70 - 14 = 56. The value stops moving once gap
            // times blend drops under 0.5.
            float blend = Math.min(1.0f, (speed.getValue() / 20.0f) * 0.35f);
            int next = Math.round(current + ((target - current) * blend));
            // The value is written only when rounding actually moves it, so a settled zoom stops
            // writing the option.
            if (next != current) {
                mc.field_1690.method_41808().method_41748(next);
            }
        } else if (mc.field_1690.method_41808().method_41753() != target) {
            mc.field_1690.method_41808().method_41748(target);
        }

        // Lock pins the method_42454 value at 0.0. Unlocked, the snapshot is written back only
        // when Double.compare shows the live value differs.
        if (lockEffect.getValue()) {
            if (mc.field_1690.method_42454().method_41753() != 0.0) {
                mc.field_1690.method_42454().method_41748(0.0);
            }
        } else if (originalFovScale != null && Double.compare(mc.field_1690.method_42454().method_41753(), originalFovScale) != 0) {
            mc.field_1690.method_42454().method_41748(originalFovScale);
        }
    }

    public static boolean handleMouseScroll(double verticalAmount) {
        ZoomModule module = INSTANCE;
        if (module == null || !module.isActive() || !module.wheelControl.getValue()) {
            return false;
        }

        // A positive amount (scroll up) lowers the level and a negative one raises it. A zero
        // amount is reported as not consumed.
        int direction = verticalAmount > 0 ? -1 : (verticalAmount < 0 ? 1 : 0);
        if (direction == 0) {
            return false;
        }

        // Example: with Level bounds 2..60, runtimeLevel 22 and step 3, one negative scroll gives
        // 25, and from 59 it stops at 60. True is returned even when the clamp leaves the level
        // unchanged.
        module.runtimeLevel = Math.max(
            module.level.getMin(),
            Math.min(module.level.getMax(), module.runtimeLevel + (direction * module.wheelStep.getValue()))
        );
        return true;
    }
}
