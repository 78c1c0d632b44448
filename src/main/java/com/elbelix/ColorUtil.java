package com.elbelix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Helpers on 0xAARRGGBB ints. Channels are clamped to 0..255 before they are packed.
 */
@Environment(EnvType.CLIENT)
public final class ColorUtil {
    private ColorUtil() {
    }

    /**
     * Always opaque: the alpha byte is 0xFF.
     */
    public static int rgb(int r, int g, int b) {
        return argb(255, r, g, b);
    }

    public static int argb(int a, int r, int g, int b) {
        return (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /**
     * Keeps the RGB channels and replaces the alpha byte.
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (clamp(alpha) << 24);
    }

    /**
     * Blends every channel, alpha included; t is clamped to 0..1, where 0 gives from and 1 gives to.
     */
    public static int lerpColor(int from, int to, float t) {
        float f = Math.max(0.0f, Math.min(1.0f, t));
        int a = Math.round(alpha(from) + (alpha(to) - alpha(from)) * f);
        int r = Math.round(red(from) + (red(to) - red(from)) * f);
        int g = Math.round(green(from) + (green(to) - green(from)) * f);
        int b = Math.round(blue(from) + (blue(to) - blue(from)) * f);
        return argb(a, r, g, b);
    }

    /**
     * Scales the RGB channels toward black by amount (0.25 keeps 75%); alpha is kept.
     */
    public static int darken(int color, float amount) {
        return lerpColor(color, color & 0xFF000000, amount);
    }

    /**
     * Moves the RGB channels toward white by amount; alpha is kept.
     */
    public static int lighten(int color, float amount) {
        return lerpColor(color, color | 0x00FFFFFF, amount);
    }

    /**
     * Gives {hue, saturation, value}, each in 0..1; alpha is ignored.
     */
    public static float[] rgbToHsv(int color) {
        float r = red(color) / 255.0f;
        float g = green(color) / 255.0f;
        float b = blue(color) / 255.0f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float hue = 0.0f;
        if (delta > 0.0f) {
            if (max == r) {
                hue = ((g - b) / delta) / 6.0f;
            } else if (max == g) {
                hue = ((b - r) / delta + 2.0f) / 6.0f;
            } else {
                hue = ((r - g) / delta + 4.0f) / 6.0f;
            }
            if (hue < 0.0f) {
                hue += 1.0f;
            }
        }
        float saturation = max == 0.0f ? 0.0f : delta / max;
        return new float[] {hue, saturation, max};
    }

    /**
     * The hue wraps, so 1.15 is the same as 0.15. The result is opaque.
     */
    public static int hsvToRgb(float hue, float saturation, float value) {
        float h = (hue - (float) Math.floor(hue)) * 6.0f;
        int sector = (int) h % 6;
        float f = h - (int) h;
        float p = value * (1.0f - saturation);
        float q = value * (1.0f - f * saturation);
        float t = value * (1.0f - (1.0f - f) * saturation);
        float r;
        float g;
        float b;
        switch (sector) {
            case 0 -> {
                r = value;
                g = t;
                b = p;
            }
            case 1 -> {
                r = q;
                g = value;
                b = p;
            }
            case 2 -> {
                r = p;
                g = value;
                b = t;
            }
            case 3 -> {
                r = p;
                g = q;
                b = value;
            }
            case 4 -> {
                r = t;
                g = p;
                b = value;
            }
            default -> {
                r = value;
                g = p;
                b = q;
            }
        }
        return rgb(Math.round(r * 255.0f), Math.round(g * 255.0f), Math.round(b * 255.0f));
    }

    private static int alpha(int color) {
        return (color >>> 24) & 0xFF;
    }

    private static int red(int color) {
        return (color >> 16) & 0xFF;
    }

    private static int green(int color) {
        return (color >> 8) & 0xFF;
    }

    private static int blue(int color) {
        return color & 0xFF;
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
