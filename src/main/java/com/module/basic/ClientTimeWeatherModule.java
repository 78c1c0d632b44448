/*
 * Holds client-side time and weather choices as free-text settings and offers static hooks that
 * replace a time-of-day value, rain and thunder gradients, and a lightning-flash decision while
 * the module is active. The constructor stores the newest instance in a static field, which every
 * hook reads. Before any instance exists, or while it is inactive, each hook returns its input
 * unchanged, or false for the flash check. Setting text is normalized so English and Turkish
 * spellings, with or without Turkish letters, select the same case.
 */
package com.module.basic;

import com.module.Category;
import com.taltarex.StringSetting;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ClientTimeWeatherModule extends com.module.Module {
    /**
     * Set by the constructor, so it points at the most recently built instance.
     */
    private static ClientTimeWeatherModule INSTANCE;
    private final StringSetting timeMode = new StringSetting("Time", "Day");
    private final StringSetting weatherMode = new StringSetting("Weather", "Clear");

    public ClientTimeWeatherModule() {
        super("client_time_weather", "Time & Weather", "Overrides time and weather locally on the client.", Category.DUNYA);
        INSTANCE = this;
        this.settings.add(this.timeMode);
        this.settings.add(this.weatherMode);
    }

    public static boolean isEnabled() {
        return INSTANCE != null && INSTANCE.isActive();
    }

    public static long overrideTimeOfDay(long original) {
        // Reads the static field once into a local, so the null check and the calls use the same
        // instance.
        ClientTimeWeatherModule self = INSTANCE;
        if (self != null && self.isActive()) {
            return self.resolveTimeOfDay();
        }
        return original;
    }

    public static float overrideRainGradient(float original) {
        ClientTimeWeatherModule self = INSTANCE;
        if (self != null && self.isActive()) {
            return switch (self.normalize(self.weatherMode.getValue())) {
                // Storm words also give full rain; only overrideThunderGradient tells storm apart
                // from rain.
                case "rain", "yagmur", "rainy" -> 1.0F;
                case "storm", "firtina", "thunder" -> 1.0F;
                default -> 0.0F;
            };
        }
        return original;
    }

    public static float overrideThunderGradient(float original) {
        ClientTimeWeatherModule self = INSTANCE;
        if (self != null && self.isActive()) {
            return switch (self.normalize(self.weatherMode.getValue())) {
                case "storm", "firtina", "thunder" -> 1.0F;
                default -> 0.0F;
            };
        }
        return original;
    }

    /**
     * True means flashes are hidden: while active, only a storm word lets them through, and an
     * inactive module hides nothing.
     */
    public static boolean suppressLightningFlashes() {
        ClientTimeWeatherModule self = INSTANCE;
        if (self != null && self.isActive()) {
            String mode = self.normalize(self.weatherMode.getValue());
            return !"storm".equals(mode) && !"firtina".equals(mode) && !"thunder".equals(mode);
        }
        return false;
    }

    private long resolveTimeOfDay() {
        // "night" maps to 18000. Any value not listed, including the default "Day" and an empty
        // string, falls to 1000.
        return switch (normalize(this.timeMode.getValue())) {
            case "night", "gece" -> 18000L;
            case "sunset", "gunbatimi", "gun_batimi", "dusk" -> 12000L;
            case "sunrise", "gundogumu", "gun_dogumu", "dawn" -> 23000L;
            default -> 1000L;
        };
    }

    private String normalize(String value) {
        if (value == null) {
            return "";
        } else {
            // Lowercases with Locale.ROOT so the result does not depend on the system locale. "Gün
            // Batımı" becomes "gün_batımı" here and then "gun_batimi" after the next step.
            String normalized = value.toLowerCase(Locale.ROOT).trim().replace(' ', '_');
            normalized = normalized.replace("\u0131", "i").replace("\u00fc", "u").replace("\u015f", "s").replace("\u011f", "g").replace("\u00f6", "o").replace("\u00e7", "c");
            // also fold mis-encoded (mojibake) forms of the Turkish letters
            normalized = normalized.replace("\u00e4\u00b1", "i").replace("\u00e3\u00bc", "u").replace("\u00e5\u00ff", "s").replace("\u00e4\u00ff", "g").replace("\u00e3\u00b6", "o").replace("\u00e3\u00a7", "c").replace("\u00c3\u201e\u00c2\u00b1", "i").replace("\u00c3\u0192\u00c2\u00bc", "u").replace("\u00c3\u2026\u00c5\u00b8", "s").replace("\u00c3\u201e\u00c5\u00b8", "g").replace("\u00c3\u0192\u00c2\u00b6", "o").replace("\u00c3\u0192\u00c2\u00a7", "c");
            return normalized;
        }
    }
}
