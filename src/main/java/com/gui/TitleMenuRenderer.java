/*
 * Draws the main-menu panel in two passes that both build their geometry with `Layout.of`.
 * `renderBackdrop` paints the styled panel from the screen size it is given. `renderOverlay` then
 * paints a slogan, an accent rule and up to five wrapped note lines, sizing the layout from the
 * client window's own width and height getters. Both passes do nothing while `MainMenuModule` is
 * disabled. Note text is split into bullets, word-wrapped by the font's pixel widths, and any
 * single word too wide for a line is cut by `TextFitUtil`.
 */
package com.gui;

import com.module.visual.MainMenuModule;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;
import com.util.TextFitUtil;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Draws the themed main-menu panel with the slogan and the update notes.
 */
@Environment(EnvType.CLIENT)
public final class TitleMenuRenderer {

    private TitleMenuRenderer() {
    }

    public static boolean shouldRender() {
        return MainMenuModule.isEnabled();
    }

    public static void renderBackdrop(class_332 context, int screenWidth, int screenHeight) {
        if (!shouldRender()) {
            return;
        }

        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();
        Layout layout = Layout.of(screenWidth, screenHeight);
        drawPanel(context, layout, theme, accent, MainMenuModule.getPanelStyle());
    }

    public static void renderOverlay(class_332 context) {
        if (!shouldRender()) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client == null || client.field_1772 == null || client.method_22683() == null) {
            return;
        }

        class_327 renderer = client.field_1772;
        ThemePreset theme = ThemeManager.getPreset();
        Layout layout = Layout.of(client.method_22683().method_4486(), client.method_22683().method_4502());
        // Text is inset 16 px on each side, hence the `width - 32` limit for every fitted line,
        // and 12 px below the panel top.
        int left = layout.left + 16;
        int top = layout.top + 12;
        String slogan = sanitize(MainMenuModule.getSlogan(), "Latest Fixes");
        context.method_25303(renderer, TextFitUtil.fit(slogan, renderer, layout.width - 32), left, top, theme.textPrimary);
        // A one-pixel accent rule at alpha 102 runs just under the 12-pixel slogan row.
        context.method_25294(left, top + 12, layout.right() - 16, top + 13,
                ColorUtil.withAlpha(ThemeManager.getAccentColor(), 102));

        // Notes are wrapped to at most five lines, drawn 12 px apart starting 36 px below the
        // panel top (36, 48, 60, 72, 84).
        List<String> wrappedNotes = wrapNotes(MainMenuModule.getUpdateNotes(), renderer, layout.width - 32, 5);
        int y = top + 24;
        for (String line : wrappedNotes) {
            context.method_25303(renderer, TextFitUtil.fit(line, renderer, layout.width - 32), left, y, theme.textSecondary);
            y += 12;
        }
    }

    private static void drawPanel(class_332 context, Layout layout, ThemePreset theme, int accent, String panelStyle) {
        // The style name picks the fill alpha and the accent trim, and any unrecognised name falls
        // to the default branch. A null style would throw here, because a string switch
        // dereferences its selector.
        switch (panelStyle) {
            case "Minimal" -> {
                context.method_25294(layout.left, layout.top, layout.right(), layout.bottom(),
                        ColorUtil.withAlpha(theme.panel, 116));
                context.method_25294(layout.left, layout.top, layout.right(), layout.top + 1,
                        ColorUtil.withAlpha(accent, 98));
            }
            // Showcase is the most opaque fill (208) and adds a 3-pixel top bar plus a 3-pixel
            // accent strip on the right edge.
            case "Showcase" -> {
                context.method_25294(layout.left, layout.top, layout.right(), layout.bottom(),
                        ColorUtil.withAlpha(theme.panel, 208));
                context.method_25294(layout.left, layout.top, layout.right(), layout.top + 3,
                        ColorUtil.withAlpha(accent, 142));
                context.method_25294(layout.right() - 3, layout.top, layout.right(), layout.bottom(),
                        ColorUtil.withAlpha(accent, 64));
            }
            case "Focus" -> {
                context.method_25294(layout.left, layout.top, layout.right(), layout.bottom(),
                        ColorUtil.withAlpha(theme.panel, 188));
                context.method_25294(layout.left, layout.top, layout.left + 4, layout.bottom(), accent);
            }
            default -> {
                context.method_25294(layout.left, layout.top, layout.right(), layout.bottom(),
                        ColorUtil.withAlpha(theme.panel, 188));
                context.method_25294(layout.left, layout.top, layout.right(), layout.top + 1,
                        ColorUtil.withAlpha(accent, 98));
            }
        }

        drawOutline(context, layout.left, layout.top, layout.right(), layout.bottom(), theme.border);
        // Every style except Minimal gets an accent halo at alpha 16 that reaches 4 px past each
        // side. It is drawn last, so it also tints over the panel itself.
        if (!"Minimal".equals(panelStyle)) {
            context.method_25294(layout.left - 4, layout.top - 4, layout.right() + 4, layout.bottom() + 4,
                    ColorUtil.withAlpha(accent, 16));
        }
    }

    /**
     * Splits on any run of `|`, `;`, carriage return or newline, trims each piece, drops the empty
     * ones and prefixes each survivor with "- ". For example, "a | b;;c" gives "- a", "- b" and "-
     * c". If nothing survives, a single placeholder bullet is used instead.
     */
    private static List<String> wrapNotes(String raw, class_327 renderer, int maxWidth, int maxLines) {
        List<String> candidates = new ArrayList<>();
        if (raw != null) {
            for (String part : raw.split("[|;\\r\\n]+")) {
                String trimmed = sanitize(part, "");
                if (!trimmed.isEmpty()) {
                    candidates.add("- " + trimmed);
                }
            }
        }
        if (candidates.isEmpty()) {
            candidates.add("- Update notes can be edited here.");
        }

        List<String> lines = new ArrayList<>();
        for (String candidate : candidates) {
            addWrappedLine(lines, candidate, renderer, maxWidth, maxLines);
            if (lines.size() >= maxLines) {
                break;
            }
        }
        return lines;
    }

    /**
     * Greedy wrap: words are added while the line's measured pixel width stays within `maxWidth`.
     * When a word doesn't fit, the current line is emitted and the word starts the next one. If
     * the line is still empty, the word alone is too wide and is emitted cut to width. Every add
     * checks `maxLines`, so a bullet can end partway through.
     */
    private static void addWrappedLine(List<String> lines, String text, class_327 renderer, int maxWidth, int maxLines) {
        if (lines.size() >= maxLines) {
            return;
        }

        String[] words = text.split("\\s+");
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            String next = line.isEmpty() ? word : line + " " + word;
            if (renderer.method_1727(next) <= maxWidth) {
                line.setLength(0);
                line.append(next);
            } else {
                if (!line.isEmpty()) {
                    lines.add(line.toString());
                    if (lines.size() >= maxLines) {
                        return;
                    }
                    line.setLength(0);
                    line.append(word);
                } else {
                    // The cut word is not kept in `line`, so `line` stays empty and the next word
                    // starts a fresh line.
                    lines.add(TextFitUtil.fit(word, renderer, maxWidth));
                    if (lines.size() >= maxLines) {
                        return;
                    }
                }
            }
        }
        if (!line.isEmpty() && lines.size() < maxLines) {
            lines.add(line.toString());
        }
    }

    private static String sanitize(String value, String fallback) {
        if (value == null) {
            return fallback;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() ? fallback : trimmed;
    }

    private static void drawOutline(class_332 context, int left, int top, int right, int bottom, int color) {
        context.method_25294(left, top, right, top + 1, color);
        context.method_25294(left, bottom - 1, right, bottom, color);
        context.method_25294(left, top, left + 1, bottom, color);
        context.method_25294(right - 1, top, right, bottom, color);
    }

    @Environment(EnvType.CLIENT)
    private record Layout(int left, int top, int width, int height) {
        private static Layout of(int screenWidth, int screenHeight) {
            // Width is the screen width minus 56, held to 320..500. A screen 854 wide gives 500. A
            // screen 300 wide gives 320, so `left` becomes (300 - 320) / 2 = -10.
            int width = Math.min(500, Math.max(320, screenWidth - 56));
            int height = Math.min(104, Math.max(80, screenHeight / 6));
            int left = (screenWidth - width) / 2;
            // The top is placed 72 px below the screen centre, but no lower than 18 px above the
            // bottom and no higher than y 24. For a screen 480 high with height 80 this gives
            // max(24, min(382, 312)) = 312.
            int top = Math.max(24, Math.min(screenHeight - height - 18, screenHeight / 2 + 72));
            return new Layout(left, top, width, height);
        }

        private int right() {
            return left + width;
        }

        private int bottom() {
            return top + height;
        }
    }
}
