/*
 * Limits a string setting to a fixed list of options and stores the matching option's own
 * spelling. Matching goes through normalize, which ignores case, spaces and hyphens and maps
 * Turkish letters and words to English forms, so old saved values still resolve. Any value that
 * matches no option falls back to the first option.
 */
package com.taltarex;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModeSetting extends StringSetting {
    private final List<String> options;

    /**
     * An empty options list throws; otherwise the default is snapped to its matching option, or to
     * the first option.
     */
    public ModeSetting(String name, String defaultValue, String... options) {
        super(name, defaultValue);
        this.options = Arrays.asList(options);
        if (this.options.isEmpty()) {
            throw new IllegalArgumentException("ModeSetting requires at least one option.");
        }
        setValue(defaultValue);
    }

    public List<String> getOptions() {
        return this.options;
    }

    /**
     * Wraps around with floorMod: with three options at index 0, a direction of -1 gives
     * floorMod(-1, 3) = 2, the last option. A value that matches no option counts as index 0.
     */
    public void cycle(int direction) {
        int next = getIndex(getValue());
        next = Math.floorMod(next + direction, this.options.size());
        // The option is already in its stored spelling, so this calls the parent setter directly
        // and skips matching.
        super.setValue(this.options.get(next));
    }

    /**
     * Both sides are normalized, so is("Açık") is true while the value is "On", since both become
     * "on".
     */
    public boolean is(String value) {
        return normalize(getValue()).equals(normalize(value));
    }

    /**
     * For options "Off" and "On", setValue("on ") stores "On", and an unknown value stores "Off".
     */
    @Override
    public void setValue(String value) {
        int index = getIndex(value);
        super.setValue(this.options.get(index));
    }

    private int getIndex(String value) {
        String normalized = normalize(value);
        for (int i = 0; i < this.options.size(); i++) {
            if (normalize(this.options.get(i)).equals(normalized)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Null becomes the empty string. For example, "Açık" becomes "acik", then "on", and "Starts
     * With" becomes "starts_with".
     */
    private static String normalize(String value) {
        if (value == null) {
            return "";
        }
        String normalized = value.trim()
                .toLowerCase(Locale.ROOT)
                .replace(' ', '_')
                .replace('-', '_')
                .replace('ı', 'i')
                .replace('ş', 's')
                .replace('ğ', 'g')
                .replace('ü', 'u')
                .replace('ö', 'o')
                .replace('ç', 'c');

        // Legacy encoding cleanup (mojibake -> ascii)
        normalized = normalized
                .replace("\u00c3\u00a4\u00c2\u00b1", "i")
                .replace("\u00c3\u00a3\u00c2\u00bc", "u")
                .replace("\u00c3\u00a5\u00c3\u00bf", "s")
                .replace("\u00c3\u00a4\u00c3\u00bf", "g")
                .replace("\u00c3\u00a3\u00c2\u00b6", "o")
                .replace("\u00c3\u00a3\u00c2\u00a7", "c")
                .replace("\u00c3\u0192\u00e2\u20ac\u009e\u00c3\u201a\u00c2\u00b1", "i")
                .replace("\u00c3\u0192\u00c6\u2019\u00c3\u201a\u00c2\u00bc", "u")
                .replace("\u00c3\u0192\u00e2\u20ac\u00a6\u00c3\u2026\u00c2\u00b8", "s")
                .replace("\u00c3\u0192\u00e2\u20ac\u009e\u00c3\u2026\u00c2\u00b8", "g")
                .replace("\u00c3\u0192\u00c6\u2019\u00c3\u201a\u00c2\u00b6", "o")
                .replace("\u00c3\u0192\u00c6\u2019\u00c3\u201a\u00c2\u00a7", "c");

        // TR fallback mapping
        return switch (normalized) {
            case "acik" -> "on";
            case "kapali" -> "off";
            case "icerir" -> "contains";
            case "baslar" -> "starts_with";
            case "biter" -> "ends_with";
            case "tam" -> "exact";
            case "saniye" -> "seconds";
            case "dakika" -> "minutes";
            case "saat" -> "hours";
            case "odak" -> "focus";
            case "vitrin" -> "showcase";
            case "duz" -> "flat";
            case "egik" -> "tilted";
            case "takla" -> "flip";
            case "yumusak" -> "soft";
            case "dengeli" -> "balanced";
            case "agresif" -> "aggressive";
            case "altin" -> "gold";
            case "kirmizi" -> "red";
            case "yesil" -> "green";
            case "mavi" -> "blue";
            case "mor" -> "purple";
            default -> normalized;
        };
    }
}
