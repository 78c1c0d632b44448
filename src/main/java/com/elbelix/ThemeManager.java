/*
 * Holds the client's theme settings in one static ThemeConfig, loaded lazily from a JSON file in
 * the astor config directory and written back only by save(). Getters resolve the stored ids to
 * ThemePreset and BackgroundStyle on every call and clamp colour channels, while setters change
 * memory only. For the dynamic preset, the accent and lower background colours are recomputed from
 * the configured base colour and the clock on each call, so they animate without extra state.
 */
package com.elbelix;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ThemeManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_DIR = "astor";
    private static final String CONFIG_NAME = "theme.json";
    private static final String LEGACY_CONFIG_NAME = "tema.json";
    /**
     * Null until the first load; every public method reaches it through ensureConfig, so calling
     * init first is optional.
     */
    private static ThemeConfig config;

    private ThemeManager() {
    }

    public static void init() {
        if (config != null) {
            return;
        }
        load();
    }

    public static ThemePreset getPreset() {
        ensureConfig();
        return ThemePreset.byId(config.themeId);
    }

    public static BackgroundStyle getBackgroundStyle() {
        ensureConfig();
        return BackgroundStyle.byId(config.backgroundStyleId);
    }

    public static String getThemeId() {
        ensureConfig();
        return config.themeId;
    }

    public static String getBackgroundStyleId() {
        ensureConfig();
        return config.backgroundStyleId;
    }

    /**
     * Stores the id unchecked and unsaved; an unknown id still reads back as GOLD through
     * getPreset, and sanitize rewrites it only on the next load.
     */
    public static void setTheme(String themeId) {
        ensureConfig();
        config.themeId = themeId;
    }

    public static void setBackgroundStyle(String backgroundStyleId) {
        ensureConfig();
        config.backgroundStyleId = backgroundStyleId;
    }

    public static int getRgbR() {
        ensureConfig();
        return clamp(config.rgbR);
    }

    public static int getRgbG() {
        ensureConfig();
        return clamp(config.rgbG);
    }

    public static int getRgbB() {
        ensureConfig();
        return clamp(config.rgbB);
    }

    /**
     * Channels are clamped on the way in, e.g. setRgb(300, -4, 90) stores 255, 0, 90.
     */
    public static void setRgb(int r, int g, int b) {
        ensureConfig();
        config.rgbR = clamp(r);
        config.rgbG = clamp(g);
        config.rgbB = clamp(b);
    }

    /**
     * Static presets return their fixed accent; for the dynamic preset the base hue is advanced by
     * the fraction of a 5000 ms cycle elapsed, e.g. 1250 ms into the cycle gives a shift of 0.25,
     * and a hue of 0.9 becomes 1.15 % 1 = 0.15.
     */
    public static int getAccentColor() {
        ThemePreset preset = getPreset();
        if (!preset.rgbDynamic) {
            return preset.accent;
        }

        // Cycle the hue of the configured base colour over time
        int base = ColorUtil.rgb(getRgbR(), getRgbG(), getRgbB());
        float[] hsv = ColorUtil.rgbToHsv(base);
        long cycleMs = 5000L;
        float shift = (float) (System.currentTimeMillis() % cycleMs) / cycleMs;
        float h = (hsv[0] + shift) % 1.0f;
        int rgb = ColorUtil.hsvToRgb(h, hsv[1], hsv[2]);
        return ColorUtil.withAlpha(rgb, 0xFF);
    }

    public static int getBackgroundTop() {
        return getPreset().backgroundTop;
    }

    /**
     * Only the dynamic preset derives this colour, from the current accent passed through
     * ColorUtil.darken with 0.35, so it cycles with the accent.
     */
    public static int getBackgroundBottom() {
        ThemePreset preset = getPreset();
        if (preset.rgbDynamic) {
            int accent = getAccentColor();
            return ColorUtil.darken(accent, 0.35f);
        }
        return preset.backgroundBottom;
    }

    /**
     * Reads the primary file, or the legacy file when the primary one is missing; settings read
     * from the legacy file stay in memory until save() writes them under the new name.
     */
    public static void load() {
        Path path = getPrimaryConfigPath();
        if (!Files.exists(path)) {
            path = getLegacyConfigPath();
        }

        if (Files.exists(path)) {
            try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                ThemeConfig loaded = GSON.fromJson(reader, ThemeConfig.class);
                // An empty file gives null: config keeps its previous value, which is null on
                // first load, so the defaults are used and written out.
                if (loaded != null) {
                    config = loaded;
                }
            } catch (Exception ignored) {
                // A file that can't be read or parsed is left as it is: on first load the
                // defaults are used but not written over it.
                if (config == null) {
                    config = new ThemeConfig();
                }
            }
        }

        if (config == null) {
            // Assigned before save(), because save() calls ensureConfig, which would otherwise
            // re-enter load while config is still null, without end.
            config = new ThemeConfig();
            save();
        }
        // Canonicalises whatever was read: "grafit" becomes "graphite", an unknown theme id
        // "gold", an unknown style id "flow", and a channel of 300 becomes 255.
        sanitize();
    }

    public static void save() {
        ensureConfig();
        Path path = getPrimaryConfigPath();
        try {
            // The astor directory may not exist yet; any write failure is swallowed and the
            // in-memory settings stay as they are.
            Files.createDirectories(path.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            }
        } catch (Exception ignored) {
        }
    }

    private static void sanitize() {
        config.themeId = ThemePreset.byId(config.themeId).id;
        config.backgroundStyleId = BackgroundStyle.byId(config.backgroundStyleId).id;
        config.rgbR = clamp(config.rgbR);
        config.rgbG = clamp(config.rgbG);
        config.rgbB = clamp(config.rgbB);
    }

    private static Path getPrimaryConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_DIR).resolve(CONFIG_NAME);
    }

    private static Path getLegacyConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_DIR).resolve(LEGACY_CONFIG_NAME);
    }

    private static void ensureConfig() {
        if (config == null) {
            load();
        }
    }

    /**
     * Keeps a channel in 0..255, e.g. -4 gives 0 and 300 gives 255.
     */
    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
