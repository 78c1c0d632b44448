/*
 * Enumerates the selectable background styles, each with a lowercase id kept in config and a
 * display name; byId turns a stored id, legacy ids included, back into a constant.
 */
package com.elbelix;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public enum BackgroundStyle {
    DUZ("flat", "Flat"),
    AKIS("flow", "Flow"),
    AURORA("aurora", "Aurora"),
    PRIZMA("prism", "Prism"),
    HALKA("rings", "Rings"),
    IZGARA("grid", "Grid"),
    YILDIZ("stars", "Stars"),
    MINIMAL("minimal", "Minimal");

    public final String id;
    public final String displayName;

    BackgroundStyle(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /**
     * Resolves a stored id: null and unrecognised ids give AKIS, legacy ids are rewritten first,
     * and matching ignores case, so "IZGARA" becomes "izgara", then "grid", then IZGARA.
     */
    public static BackgroundStyle byId(String id) {
        if (id == null) {
            return AKIS;
        }
        // Map legacy ids to their current equivalents
        String normalized = switch (id.toLowerCase(Locale.ROOT)) {
            case "duz" -> "flat";
            case "akis" -> "flow";
            case "prizma" -> "prism";
            case "halka" -> "rings";
            case "izgara" -> "grid";
            case "yildiz" -> "stars";
            default -> id;
        };
        for (BackgroundStyle style : values()) {
            if (style.id.equalsIgnoreCase(normalized)) {
                return style;
            }
        }
        return AKIS;
    }
}
