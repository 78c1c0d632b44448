/*
 * Keeps the client's field_1724 sprinting while forward input is held. Each onTick records when
 * forward movement began and, once the Delay setting's milliseconds have passed, calls
 * method_5728(true) if method_5624 reports no sprint, with an optional sound. onHudRender
 * separately draws an ON/OFF label from method_5624 when Indicator is on. moveStartTime is the
 * only state kept between ticks. It goes back to 0 whenever the module is off, field_1724 is null
 * or forward input stops.
 */
package com.module.basic;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_744;

/**
 * Auto Sprint Module - Sprint yapmayı otomatikleştirir.
 */
@Environment(EnvType.CLIENT)
public class SprintModule extends com.module.Module {

    private final BooleanSetting alwaysSprint = new BooleanSetting("Always Sprint", true);
    private final BooleanSetting indicator = new BooleanSetting("Indicator", true);
    private final BooleanSetting sound = new BooleanSetting("Sound Cue", false);
    private final IntSetting delay = new IntSetting("Delay", 0, 0, 200);
    /**
     * Millisecond timestamp of when the current forward run began. 0 means no run is being timed,
     * so the next moving tick starts a new one.
     */
    private long moveStartTime = 0;

    public SprintModule() {
        super("auto_sprint", "Auto Sprint", "Keeps sprinting automatically.", Category.YARDIMCI);
        addLegacyId("oto_kos");
        settings.add(alwaysSprint);
        settings.add(indicator);
        settings.add(sound);
        settings.add(delay);
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || !alwaysSprint.getValue()) {
            moveStartTime = 0;
            return;
        }

        class_744 input = mc.field_1724.field_3913;
        // Only forward input counts as moving: the game stops a sprint without it, so strafing
        // alone would set it and play the cue every tick. A null input counts as standing still.
        boolean moving = input != null && input.field_3905 > 0;
        if (!moving) {
            moveStartTime = 0;
            return;
        }

        long now = System.currentTimeMillis();
        // Example: with Delay 150 and forward pressed at t=1000, the sprint is first requested on
        // the first tick at or after t=1150. Delay 0 requests it on the first moving tick.
        if (moveStartTime == 0) {
            moveStartTime = now;
        }

        long delayMs = delay.getValue();
        // Because of the method_5624 check, the request and the sound fire only on ticks where
        // sprint is off, not on every tick.
        if (now - moveStartTime >= delayMs && !mc.field_1724.method_5624()) {
            mc.field_1724.method_5728(true);
            if (sound.getValue()) {
                mc.field_1724.method_5783(class_3417.field_15015.comp_349(), 0.4f, 1.4f);
            }
        }
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        if (!indicator.getValue() || mc.field_1724 == null) return;

        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();
        String text = mc.field_1724.method_5624() ? "SPRINT: ON" : "SPRINT: OFF";
        int color = mc.field_1724.method_5624() ? accent : theme.textSecondary;
        // The label is drawn at x 8 and 20 above the value method_51443 returns, in the theme
        // accent while sprinting and in textSecondary otherwise.
        context.method_25303(mc.field_1772, text, 8, context.method_51443() - 20, color);
    }
}
