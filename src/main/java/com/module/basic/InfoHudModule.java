/*
 * Draws a scaled text panel listing the selected readouts: frame rate, latency, position, facing,
 * world clock, biome and one custom line. Both updateBounds and renderComponent call refreshCache
 * first. It rebuilds the line array and the unscaled panel size on every editor call. In game it
 * does so at most once per 250 ms, and on every call while no lines are cached. In the editor,
 * fixed example values replace live data, so the panel can be laid out without a world.
 */
package com.module.basic;

import com.dorsator.HudModule;
import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.taltarex.StringSetting;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;
import com.util.TextFitUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_5321;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public class InfoHudModule extends HudModule {
    private static final long HUD_REFRESH_MS = 250L;

    private final BooleanSetting fps = new BooleanSetting("FPS", true);
    private final BooleanSetting ping = new BooleanSetting("Ping", true);
    private final BooleanSetting coords = new BooleanSetting("Coordinates", true);
    private final BooleanSetting direction = new BooleanSetting("Direction", false);
    private final BooleanSetting time = new BooleanSetting("Time", false);
    private final BooleanSetting biome = new BooleanSetting("Biome", false);
    private final BooleanSetting background = new BooleanSetting("Background", true);
    private final IntSetting size = new IntSetting("Size", 2, 1, 4);
    private final BooleanSetting customHudText = new BooleanSetting("Static HUD Text", true);
    private final StringSetting hudText = new StringSetting("HUD Text", "AstorClient HUD");

    /**
     * Has one slot per optional line. refreshCache adds at most seven lines, so the array cannot
     * overflow.
     */
    private final String[] cachedLines = new String[7];
    private int cachedLineCount;
    private int cachedPanelWidth;
    private int cachedPanelHeight;
    /**
     * Set from Size as 0.85 + (Size - 1) * 0.10, giving 0.85, 0.95, 1.05 and 1.15 for Size 1 to 4.
     */
    private float cachedScale = 1.0F;
    private long nextRefreshAtMs;

    public InfoHudModule() {
        super("info_hud", "Info HUD", "Shows details such as FPS, ping, and coordinates.", Category.HUD, "hud.info", 8, 36);
        addLegacyId("Bilgi HUD");
        settings.add(fps);
        settings.add(ping);
        settings.add(coords);
        settings.add(direction);
        settings.add(time);
        settings.add(biome);
        settings.add(background);
        settings.add(size);
        settings.add(customHudText);
        settings.add(hudText);
    }

    @Override
    protected void updateBounds(class_332 context, boolean editor) {
        refreshCache(editor);
        // The cached sizes are unscaled, so the bounds multiply them by the scale, e.g. width 100
        // at 0.95 -> 95.
        setSize(Math.round(cachedPanelWidth * cachedScale), Math.round(cachedPanelHeight * cachedScale));
    }

    @Override
    protected void renderComponent(class_332 context, float tickDelta, boolean editor) {
        refreshCache(editor);
        // With nothing to show, nothing is drawn, though the bounds still use the 96 x 18 default
        // set in refreshCache.
        if (cachedLineCount == 0) {
            return;
        }

        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();

        int padding = 6;
        int lineHeight = mc.field_1772.field_2000 + 2;
        int textMaxWidth = Math.max(0, cachedPanelWidth - padding * 2);

        // Push and pop bracket the scale, so every coordinate drawn in between is in unscaled
        // panel units.
        context.method_51448().method_22903();
        context.method_51448().method_22905(cachedScale, cachedScale, 1.0F);

        if (background.getValue()) {
            int panelColor = ColorUtil.withAlpha(theme.panel, 224);
            context.method_25294(0, 0, cachedPanelWidth, cachedPanelHeight, panelColor);
            context.method_25294(0, 0, cachedPanelWidth, 1, ColorUtil.withAlpha(accent, 96));
        }

        int textY = padding;
        for (int i = 0; i < cachedLineCount; i++) {
            String line = cachedLines[i];
            if (line == null) continue;
            TextFitUtil.drawFit(context, mc.field_1772, line, padding, textY, theme.textSecondary, textMaxWidth);
            textY += lineHeight;
        }
        context.method_51448().method_22909();
    }

    private void refreshCache(boolean editor) {
        long now = System.currentTimeMillis();
        // Skips only outside the editor, before the deadline, and with lines cached. An empty
        // cache is rebuilt on each call, so a newly enabled option shows up at once.
        if (!editor && now < nextRefreshAtMs && cachedLineCount > 0) {
            return;
        }

        cachedLineCount = 0;
        if (fps.getValue()) {
            // A non-positive frame rate is shown as 144.
            cachedLines[cachedLineCount++] = "FPS: " + (mc.method_47599() > 0 ? mc.method_47599() : 144);
        }
        if (ping.getValue()) {
            int latency = getPing();
            // In game, the line is left out while no latency is known (-1). The editor shows 32
            // instead.
            if (latency >= 0 || editor) {
                cachedLines[cachedLineCount++] = "Ping: " + (latency >= 0 ? latency : 32) + "ms";
            }
        }
        if (coords.getValue() && (editor || mc.field_1724 != null)) {
            // The editor always shows 123 64 -321. In game the line appears only once the player
            // exists.
            int x = editor || mc.field_1724 == null ? 123 : mc.field_1724.method_31477();
            int y = editor || mc.field_1724 == null ? 64 : mc.field_1724.method_31478();
            int z = editor || mc.field_1724 == null ? -321 : mc.field_1724.method_31479();
            cachedLines[cachedLineCount++] = "XYZ: " + x + " " + y + " " + z;
        }
        if (direction.getValue()) {
            cachedLines[cachedLineCount++] = "Direction: " + (editor ? "North" : formatDirection());
        }
        if (time.getValue()) {
            cachedLines[cachedLineCount++] = "Time: " + (editor ? "12:00" : formatWorldTime());
        }
        if (biome.getValue()) {
            cachedLines[cachedLineCount++] = "Biome: " + (editor ? "plains" : getBiomeName());
        }
        if (customHudText.getValue()) {
            String value = hudText.getValue();
            // Null or blank custom text falls back to the default label.
            cachedLines[cachedLineCount++] = value == null || value.isBlank() ? "AstorClient HUD" : value;
        }
        // Clears slots left over from an earlier refresh that produced more lines, so no stale
        // text remains.
        for (int i = cachedLineCount; i < cachedLines.length; i++) {
            cachedLines[i] = null;
        }

        cachedScale = 0.85F + (size.getValue() - 1) * 0.10F;
        if (cachedLineCount == 0) {
            // The empty-panel size still sets a new deadline, though the next call rebuilds anyway
            // because the count is zero.
            cachedPanelWidth = 96;
            cachedPanelHeight = 18;
            nextRefreshAtMs = now + HUD_REFRESH_MS;
            return;
        }

        int padding = 6;
        int lineHeight = mc.field_1772.field_2000 + 2;
        int maxWidth = 0;
        for (int i = 0; i < cachedLineCount; i++) {
            String line = cachedLines[i];
            if (line == null) continue;
            maxWidth = Math.max(maxWidth, mc.field_1772.method_1727(line));
        }

        // Example: with the widest line at 80 px the width is 92, and three lines at a line height
        // of 11 give 3 * 11 + 12 = 45.
        cachedPanelWidth = maxWidth + padding * 2;
        cachedPanelHeight = cachedLineCount * lineHeight + padding * 2;
        nextRefreshAtMs = now + HUD_REFRESH_MS;
    }

    /**
     * Returns -1 when either lookup yields null. The caller treats any negative value as unknown.
     */
    private int getPing() {
        if (mc.method_1562() == null || mc.field_1724 == null) {
            return -1;
        }
        class_640 entry = mc.method_1562().method_2871(mc.field_1724.method_5667());
        if (entry == null) {
            return -1;
        }
        return entry.method_2959();
    }

    private String formatDirection() {
        if (mc.field_1724 == null) {
            return "North";
        }
        // Four facings get fixed English names. Any other value uses its own method_15434 string.
        return switch (mc.field_1724.method_5735()) {
            case field_11043 -> "North";
            case field_11035 -> "South";
            case field_11034 -> "East";
            case field_11039 -> "West";
            default -> mc.field_1724.method_5735().method_15434();
        };
    }

    private String formatWorldTime() {
        if (mc.field_1687 == null) {
            return "12:00";
        }
        // Reduces the day counter modulo 24000 and treats each 1000 as an hour shifted by 6, e.g.
        // 13500 -> hour 13 + 6 = 19 and minutes 500 * 60 / 1000 = 30, giving 19:30. 18000 gives
        // 00:00.
        long timeOfDay = mc.field_1687.method_8532() % 24000L;
        long hours = (timeOfDay / 1000L + 6L) % 24L;
        long minutes = timeOfDay % 1000L * 60L / 1000L;
        return formatTwoDigits((int) hours) + ":" + formatTwoDigits((int) minutes);
    }

    private String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private String getBiomeName() {
        if (mc.field_1687 == null || mc.field_1724 == null) {
            return "plains";
        }
        // An absent key gives "Unknown". Otherwise the text is method_12832's string with
        // underscores turned into spaces.
        class_5321<class_1959> key = mc.field_1687.method_23753(mc.field_1724.method_24515()).method_40230().orElse(null);
        if (key == null) {
            return "Unknown";
        }
        class_2960 id = key.method_29177();
        return id.method_12832().replace('_', ' ');
    }
}
