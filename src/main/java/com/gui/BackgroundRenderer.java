/*
 * Paints an animated full-screen backdrop from theme colors, recomputing everything from the wall
 * clock on each call and keeping no state between frames. render first lays a base, which is a
 * flat blend for DUZ and a vertical gradient otherwise. It then adds one pattern layer chosen by
 * style, then shared glow, bokeh, sweep and corner layers for every style but DUZ, and finally an
 * edge vignette. Every shape is a rectangle passed to context.method_25294 by two corners, with
 * translucency set through ColorUtil.withAlpha, so later layers blend over earlier ones.
 */
package com.gui;

import com.elbelix.BackgroundStyle;
import com.elbelix.ColorUtil;
import com.elbelix.ThemePreset;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class BackgroundRenderer {

    private BackgroundRenderer() {}

    /**
     * Meant to be called every frame: theme supplies textSecondary and textMuted as secondary
     * colors, and accent drives every animated layer.
     */
    public static void render(class_332 context, int width, int height,
                              ThemePreset theme, int accent, int startColor, int endColor, BackgroundStyle style) {
        float time = getTimeSeconds();
        // The lighten amount swings between 0 and 0.18 with a sine period of 2π/0.85, about 7.4 s,
        // and the soft and bright variants are built from this pulsing color, so all three pulse
        // together.
        int pulseAccent = pulseColor(accent, time, 0.85f, 0.18f);
        int softAccent = ColorUtil.lighten(pulseAccent, 0.12f);
        int brightAccent = ColorUtil.lighten(pulseAccent, 0.30f);

        // A null style falls back to AKIS.
        if (style == null) {
            style = BackgroundStyle.AKIS;
        }

        if (style == BackgroundStyle.DUZ) {
            // DUZ uses one flat color taken at t = 0.35 between startColor and endColor.
            int solid = ColorUtil.lerpColor(startColor, endColor, 0.35f);
            context.method_25294(0, 0, width, height, solid);
        } else {
            drawVerticalGradient(context, 0, 0, width, height, startColor, endColor);
        }

        // Style-specific background layer
        switch (style) {
            case AKIS -> drawFlow(context, width, height, pulseAccent, time);
            case AURORA -> drawAurora(context, width, height, softAccent, theme.textSecondary, time);
            case PRIZMA -> drawPrism(context, width, height, pulseAccent, theme.textMuted, time);
            case HALKA -> drawRings(context, width, height, pulseAccent, theme.textMuted, time);
            case IZGARA -> drawGrid(context, width, height, pulseAccent, theme.textMuted, time);
            case YILDIZ -> drawStars(context, width, height, pulseAccent, theme.textMuted, time);
            case MINIMAL -> drawMinimal(context, width, height, pulseAccent, time);
            case DUZ -> {
                // already solid background
            }
        }

        // Ambient layers (skipped for DUZ)
        if (style != BackgroundStyle.DUZ) {
            drawAmbientGlow(context, width, height, pulseAccent, time);
            drawBokeh(context, width, height, brightAccent, theme.textMuted, time);
            drawLightSweep(context, width, height, brightAccent, time);
            drawCornerAccents(context, width, height, softAccent);
        }

        // Drawn last for every style, including DUZ, so it darkens all layers beneath it.
        drawVignette(context, width, height);
    }

    /**
     * Two passes of edge bands, 42 px at alpha 58 and then 90 px at alpha 34. The outer 42 px get
     * both passes, and corners, where horizontal and vertical bands cross, come out darkest.
     */
    private static void drawVignette(class_332 context, int width, int height) {
        int darkStrong = ColorUtil.withAlpha(0x000000, 58);
        int darkSoft = ColorUtil.withAlpha(0x000000, 34);

        int edge = 42;
        context.method_25294(0, 0, width, edge, darkStrong);
        context.method_25294(0, height - edge, width, height, darkStrong);
        context.method_25294(0, 0, edge, height, darkStrong);
        context.method_25294(width - edge, 0, width, height, darkStrong);

        int edgeSoft = 90;
        context.method_25294(0, 0, width, edgeSoft, darkSoft);
        context.method_25294(0, height - edgeSoft, width, height, darkSoft);
        context.method_25294(0, 0, edgeSoft, height, darkSoft);
        context.method_25294(width - edgeSoft, 0, width, height, darkSoft);
    }

    private static void drawAmbientGlow(class_332 context, int width, int height,
                                        int accent, float time) {
        float glowPulse = 0.5f + 0.5f * (float) Math.sin(time * 0.55f);
        // glowPulse runs from 0 to 1, so alpha runs from 16 to 32. The three nested rectangles add
        // 0, 10 and 20 to that alpha, and the central 360x220 area is covered three times. Their
        // size is fixed around the centre and not fitted to the screen.
        int alpha = 16 + Math.round(16 * glowPulse);
        int cx = width / 2;
        int cy = height / 2;
        int outer = ColorUtil.withAlpha(accent, alpha);
        int mid = ColorUtil.withAlpha(accent, alpha + 10);
        int inner = ColorUtil.withAlpha(accent, alpha + 20);

        context.method_25294(cx - 320, cy - 190, cx + 320, cy + 190, outer);
        context.method_25294(cx - 250, cy - 150, cx + 250, cy + 150, mid);
        context.method_25294(cx - 180, cy - 110, cx + 180, cy + 110, inner);
    }

    private static void drawFlow(class_332 context, int width, int height,
                                 int accent, float time) {
        int lineColor = ColorUtil.withAlpha(accent, 18);
        int stripeWidth = 34;
        int spacing = 180;
        // Stripes move right at 30 px/s, and the offset wraps at the 180 px spacing, so the
        // pattern repeats without a visible seam.
        int offset = (int) ((time * 30f) % spacing);

        // Each row is shifted right by its own y, which slants the stripes 45 degrees. Starting at
        // -height-spacing lets stripes that begin off the left edge still reach the bottom-left
        // corner.
        for (int x = -height - spacing; x < width + height + spacing; x += spacing) {
            int startX = x + offset;
            for (int y = 0; y < height; y += 5) {
                int px = startX + y;
                context.method_25294(px, y, px + stripeWidth, y + 2, lineColor);
            }
        }

        int streakColor = ColorUtil.withAlpha(accent, 16);
        int streakWidth = 90;
        int streakSpacing = 260;
        int streakOffset = (int) ((time * 18f) % streakSpacing);
        // Wide vertical streaks drift left at 18 px/s from an 80 px start.
        for (int x = 80 - streakOffset; x < width; x += streakSpacing) {
            context.method_25294(x, 0, x + streakWidth, height, streakColor);
        }

        int pulseColor = ColorUtil.withAlpha(ColorUtil.lighten(accent, 0.25f), 12);
        // A 280 px band centred on the screen sways up to 40 px each way.
        int pulse = Math.round((float) Math.sin(time * 0.7f) * 40f);
        context.method_25294(width / 2 - 140 + pulse, 0, width / 2 + 140 + pulse, height, pulseColor);
    }

    private static void drawAurora(class_332 context, int width, int height,
                                   int accent, int muted, float time) {
        int bands = 3;
        for (int i = 0; i < bands; i++) {
            // Bands sit at 20%, 40% and 60% of the height, and later bands swing wider (amplitude
            // 22, 34, 46) while getting shorter (70, 60, 50 px).
            int baseY = (int) (height * (0.20f + i * 0.20f));
            int amplitude = 22 + i * 12;
            int bandHeight = 70 - i * 10;
            float speed = 0.35f + (i * 0.10f);
            int step = 8;
            int bandColor = ColorUtil.withAlpha(ColorUtil.lighten(accent, 0.20f + i * 0.05f), 22 + i * 4);

            for (int x = -20; x < width + 20; x += step) {
                float wave = (float) Math.sin((x * 0.02f) + (time * speed) + i);
                int y = baseY + Math.round(wave * amplitude);
                // Each 8 px column is drawn 10 px wide so neighbouring columns overlap and the
                // wave shows no gaps.
                context.method_25294(x, y, x + step + 2, y + bandHeight, bandColor);
            }
        }

        int edgeLine = ColorUtil.withAlpha(muted, 18);
        // The horizon line wobbles between 63% and 67% of the height.
        int horizon = (int) (height * (0.65f + 0.02f * Math.sin(time * 0.6f)));
        context.method_25294(0, horizon, width, horizon + 2, edgeLine);
    }

    private static void drawPrism(class_332 context, int width, int height,
                                  int accent, int muted, float time) {
        int stripeWidth = 90;
        int spacing = 220;
        int offset = (int) ((time * 26f) % spacing);
        int color = ColorUtil.withAlpha(ColorUtil.lighten(accent, 0.18f), 22);

        for (int x = -height - spacing; x < width + height + spacing; x += spacing) {
            int startX = x + offset;
            for (int y = 0; y < height; y += 6) {
                // Shifting by y/2 gives a shallower slant than drawFlow.
                int px = startX + (y / 2);
                context.method_25294(px, y, px + stripeWidth, y + 3, color);
            }
        }

        int lineColor = ColorUtil.withAlpha(muted, 24);
        int lineY = (int) (height * (0.3f + 0.04f * Math.sin(time * 0.5f)));
        context.method_25294(0, lineY, width, lineY + 3, lineColor);
    }

    private static void drawRings(class_332 context, int width, int height,
                                  int accent, int muted, float time) {
        int rings = 7;
        for (int i = 0; i < rings; i++) {
            int wobble = Math.round((float) Math.sin(time * 0.7f + i) * 6f);
            int inset = 20 + i * 40 + wobble;
            // Ring i is inset 20 + 40·i px plus up to 6 px of wobble. For example, on a 300 px
            // tall screen ring 3 (inset about 140, 280 < 300) is drawn, but ring 4 (about 180, 360
            // >= 300) stops the loop, so smaller screens get fewer rings.
            if (inset * 2 >= width || inset * 2 >= height) break;

            // Alpha drops by 3 per ring around a ±4 flicker and never goes below 10, with even
            // rings in the accent color and odd rings in the muted color.
            int alpha = Math.max(10, 42 - i * 3 + Math.round((float) Math.sin(time + i) * 4f));
            int color = (i % 2 == 0) ? ColorUtil.withAlpha(accent, alpha) : ColorUtil.withAlpha(muted, alpha);
            drawOutline(context, inset, inset, width - inset, height - inset, color);
        }
    }

    private static void drawGrid(class_332 context, int width, int height,
                                 int accent, int muted, float time) {
        int spacing = 90;
        int lineColor = ColorUtil.withAlpha(muted, 22);
        int offsetX = (int) ((time * 14f) % spacing);
        int offsetY = (int) ((time * 10f) % spacing);

        for (int x = -offsetX; x < width; x += spacing) {
            context.method_25294(x, 0, x + 1, height, lineColor);
        }
        for (int y = -offsetY; y < height; y += spacing) {
            context.method_25294(0, y, width, y + 1, lineColor);
        }

        int alpha = 24 + Math.round((float) Math.abs(Math.sin(time * 0.8f)) * 16f);
        int dotColor = ColorUtil.withAlpha(accent, alpha);
        // Dots start one spacing in, which puts them on grid intersections. index counts
        // intersections column by column across the whole grid, so every other one is lit and the
        // pattern shifts with the number of rows that fit.
        int index = 0;
        for (int x = spacing - offsetX; x < width; x += spacing) {
            for (int y = spacing - offsetY; y < height; y += spacing) {
                if ((index++ % 2) == 0) {
                    context.method_25294(x - 1, y - 1, x + 2, y + 2, dotColor);
                }
            }
        }
    }

    private static void drawStars(class_332 context, int width, int height,
                                  int accent, int muted, float time) {
        int spacing = 70;
        int offsetX = (int) ((time * 8f) % spacing);
        int offsetY = (int) ((time * 6f) % spacing);

        for (int x = -offsetX; x < width; x += spacing) {
            for (int y = -offsetY; y < height; y += spacing) {
                // Selection is keyed on the cell's place in the scrolling field, not on the screen,
                // so each star moves with its cell.
                int h = hash(x + (int) (time * 8f), y + (int) (time * 6f));
                // When the low three bits are zero (about 1 cell in 8), a 2x2 star twinkles with
                // alpha 16 to 40, phased by the low byte. Otherwise, low four bits equal to 5
                // (about 1 in 16) give a dim 1 px dot; both tests never hold at once, because 5
                // has nonzero low bits.
                if ((h & 0x07) == 0) {
                    float twinkle = (float) Math.abs(Math.sin(time * 0.9f + (h & 0xFF) * 0.1f));
                    int alpha = 16 + Math.round(twinkle * 24f);
                    int color = ColorUtil.withAlpha(ColorUtil.lighten(accent, 0.30f), alpha);
                    context.method_25294(x, y, x + 2, y + 2, color);
                } else if ((h & 0x0F) == 5) {
                    int color = ColorUtil.withAlpha(muted, 18);
                    context.method_25294(x, y, x + 1, y + 1, color);
                }
            }
        }
    }

    private static void drawMinimal(class_332 context, int width, int height,
                                    int accent, float time) {
        float pulse = 0.5f + 0.5f * (float) Math.sin(time * 0.65f);
        int line1 = ColorUtil.withAlpha(accent, 12 + Math.round(pulse * 6f));
        int line2 = ColorUtil.withAlpha(accent, 8 + Math.round(pulse * 5f));
        int y1 = height / 3;
        int y2 = (height * 2) / 3;
        context.method_25294(0, y1, width, y1 + 2, line1);
        context.method_25294(0, y2, width, y2 + 1, line2);

        int bandWidth = Math.max(120, width / 5);
        // The band slides right at 25 px/s, from fully off the left edge to the right edge. For
        // example, width 1000 gives a 200 px band, 1200 px of travel and a 48 s cycle.
        int bandOffset = (int) ((time * 25f) % (width + bandWidth)) - bandWidth;
        int bandColor = ColorUtil.withAlpha(accent, 8);
        context.method_25294(bandOffset, 0, bandOffset + bandWidth, height, bandColor);
    }

    private static void drawBokeh(class_332 context, int width, int height,
                                  int accent, int muted, float time) {
        int spacing = 140;
        int offsetX = (int) ((time * 12f) % spacing);
        int offsetY = (int) ((time * 9f) % spacing);

        for (int x = -offsetX; x < width; x += spacing) {
            for (int y = -offsetY; y < height; y += spacing) {
                // Uses the same cell-keyed pick as drawStars on a 140 px field scrolling at 12 and
                // 9 px/s, with the dim dot on low bits 6.
                int h = hash(x + (int) (time * 12f), y + (int) (time * 9f));
                if ((h & 0x07) == 0) {
                    float pulse = (float) Math.abs(Math.sin(time * 0.7f + (h & 0xFF) * 0.08f));
                    // Hash bit 3 picks size 2 or 3, which is drawn as a 3 or 4 px square.
                    int size = 2 + ((h >> 3) & 0x01);
                    int alpha = 16 + Math.round(pulse * 24f);
                    int color = ColorUtil.withAlpha(accent, alpha);
                    context.method_25294(x, y, x + size + 1, y + size + 1, color);
                } else if ((h & 0x0F) == 6) {
                    int color = ColorUtil.withAlpha(muted, 18);
                    context.method_25294(x, y, x + 1, y + 1, color);
                }
            }
        }
    }

    private static void drawLightSweep(class_332 context, int width, int height,
                                       int accent, float time) {
        int bandWidth = 160;
        int shadowWidth = 260;
        // The sweep runs from -260 to the right edge at 40 px/s, with the bright 160 px band
        // starting 86 px into the soft band. For example, width 1040 gives a 1300 px travel, which
        // takes 32.5 s.
        int sweepX = (int) ((time * 40f) % (width + shadowWidth)) - shadowWidth;
        int light = ColorUtil.withAlpha(accent, 16);
        int soft = ColorUtil.withAlpha(accent, 8);

        context.method_25294(sweepX, 0, sweepX + shadowWidth, height, soft);
        context.method_25294(sweepX + shadowWidth / 3, 0, sweepX + shadowWidth / 3 + bandWidth, height, light);
    }

    private static void drawCornerAccents(class_332 context, int width, int height,
                                          int accent) {
        // Each corner gets a horizontal and a vertical 46x2 bar, meeting 12 px in from that
        // corner.
        int len = 46;
        int thick = 2;
        int inset = 12;
        int color = ColorUtil.withAlpha(accent, 48);

        context.method_25294(inset, inset, inset + len, inset + thick, color);
        context.method_25294(inset, inset, inset + thick, inset + len, color);
        context.method_25294(width - inset - len, inset, width - inset, inset + thick, color);
        context.method_25294(width - inset - thick, inset, width - inset, inset + len, color);
        context.method_25294(inset, height - inset - thick, inset + len, height - inset, color);
        context.method_25294(inset, height - inset - len, inset + thick, height - inset, color);
        context.method_25294(width - inset - len, height - inset - thick, width - inset, height - inset, color);
        context.method_25294(width - inset - thick, height - inset - len, width - inset, height - inset, color);
    }

    private static void drawOutline(class_332 context, int left, int top, int right, int bottom, int color) {
        context.method_25294(left, top, right, top + 1, color);
        // The bottom and right edges are drawn at bottom-1 and right-1, so the border stays inside
        // the given bounds.
        context.method_25294(left, bottom - 1, right, bottom, color);
        context.method_25294(left, top, left + 1, bottom, color);
        context.method_25294(right - 1, top, right, bottom, color);
    }

    private static void drawVerticalGradient(class_332 context, int left, int top,
                                             int right, int bottom, int startColor, int endColor) {
        int height = bottom - top;
        // Zero or negative height draws nothing.
        if (height <= 0) {
            return;
        }
        for (int y = 0; y < height; y++) {
            // t is 0 on the top row and 1 on the bottom row, and a height of 1 uses 0 to avoid
            // dividing by zero. For example, height 5 gives t = 0, 0.25, 0.5, 0.75 and 1.
            float t = height == 1 ? 0f : y / (float) (height - 1);
            int color = ColorUtil.lerpColor(startColor, endColor, t);
            context.method_25294(left, top + y, right, top + y + 1, color);
        }
    }

    private static float getTimeSeconds() {
        // Wall-clock seconds wrapped every 120000 ms, so time runs from 0 to just under 120 and
        // every animation phase restarts at the wrap.
        return (System.currentTimeMillis() % 120000L) / 1000.0f;
    }

    private static int pulseColor(int color, float time, float speed, float intensity) {
        // pulse runs from 0 to 1, and the lighten amount is intensity times pulse.
        float pulse = 0.5f + 0.5f * (float) Math.sin(time * speed);
        return ColorUtil.lighten(color, intensity * pulse);
    }

    private static int hash(int x, int y) {
        // Equal inputs always give equal output, so a cell keeps its pick from frame to frame. int
        // overflow wraps and >> keeps the sign, so h can be negative, but callers only test its
        // low bits.
        int h = x * 374761393 + y * 668265263;
        h = (h ^ (h >> 13)) * 1274126177;
        return h ^ (h >> 16);
    }

}
