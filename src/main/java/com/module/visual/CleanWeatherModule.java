/*
 * Exposes two static switches, one for weather rendering and one for weather sound. Each is true
 * only while the instance exists, the module is active and its matching setting is on. Both
 * settings default to true, so enabling the module makes both switches return true until one
 * setting is turned off.
 */
package com.module.visual;

import com.module.Category;
import com.taltarex.BooleanSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CleanWeatherModule extends com.module.Module {
    private static CleanWeatherModule INSTANCE;

    private final BooleanSetting rain = new BooleanSetting("Precipitation", true);
    private final BooleanSetting sound = new BooleanSetting("Sound", true);

    public CleanWeatherModule() {
        super("clean_weather", "Clear Weather", "Hides rain and snow effects, with optional sound muting.",
                Category.GORSEL);
        INSTANCE = this;
        settings.add(rain);
        settings.add(sound);
    }

    public static boolean cancelWeatherRender() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.rain.getValue();
    }

    public static boolean cancelWeatherSound() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.sound.getValue();
    }
}
