/*
 * Shows a panel of text lines about the client's field_1692 entity when it is a living class_1309,
 * through overrides of updateBounds and renderComponent. Both overrides call refreshCache, which
 * rebuilds the cached lines, the health ratio and the panel size. Outside editor mode a rebuild
 * happens at most every 200 ms, so strings are not rebuilt and measured on every frame. In editor
 * mode the cache is rebuilt on every call, and the panel falls back to the local player or to
 * fixed sample values, so it has content even with no target. The same cached scale sizes the
 * bounds passed to setSize and the matrix used for drawing.
 */
package com.module.pvp;

import com.dorsator.HudModule;
import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class TargetHudModule extends HudModule {
    /**
     * Minimum time between cache rebuilds outside editor mode.
     */
    private static final long HUD_REFRESH_MS = 200L;
    private final BooleanSetting showHealth = new BooleanSetting("Health", true);
    private final BooleanSetting showArmor = new BooleanSetting("Armor", true);
    private final BooleanSetting showDistance = new BooleanSetting("Distance", true);
    private final BooleanSetting showEffects = new BooleanSetting("Effects", false);
    private final BooleanSetting background = new BooleanSetting("Background", true);
    private final IntSetting size = new IntSetting("Size", 2, 1, 5);
    /**
     * Holds at most five lines: the name, then one each for health, armor, distance and effects
     * when enabled. Only the first cachedLineCount entries are valid.
     */
    private final String[] cachedLines = new String[5];
    private int cachedLineCount;
    private int cachedPanelWidth;
    private int cachedPanelHeight;
    private float cachedScale = 1.0f;
    private long nextRefreshAtMs;
    /**
     * Index of the health line in cachedLines, or -1 when there is none; renderComponent tints
     * only that line.
     */
    private int cachedHealthLineIndex = -1;
    /**
     * Health as a fraction from 0 to 1, used as the blend factor between the two lerp colors in
     * renderComponent.
     */
    private float cachedHealthRatio = 0.75f;

    public TargetHudModule() {
        super("target_hud", "Target HUD", "Shows information about your current target.", Category.HUD, "hud.target", 180, 120);
        this.addLegacyId("Hedef HUD");
        this.settings.add(this.showHealth);
        this.settings.add(this.showArmor);
        this.settings.add(this.showDistance);
        this.settings.add(this.showEffects);
        this.settings.add(this.background);
        this.settings.add(this.size);
    }

    @Override
    protected void updateBounds(class_332 context, boolean editorMode) {
        // Bounds are the unscaled panel size times cachedScale, rounded; e.g. a 100 by 50 panel at
        // scale 0.95 reports 95 by 48.
        class_1309 target = this.getTarget(editorMode);
        this.refreshCache(target, editorMode);
        this.setSize(Math.round(this.cachedPanelWidth * this.cachedScale), Math.round(this.cachedPanelHeight * this.cachedScale));
    }

    @Override
    protected void renderComponent(class_332 context, float tickDelta, boolean editorMode) {
        class_1309 target = this.getTarget(editorMode);
        this.refreshCache(target, editorMode);
        // An empty cache means there is no target outside editor mode, so nothing is drawn.
        if (this.cachedLineCount == 0) {
            return;
        }
        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();
        int padding = 6;
        // This must match the lineHeight in refreshCache, because the cached panel height was
        // computed from it.
        int lineHeight = this.mc.field_1772.field_2000 + 2;
        context.method_51448().method_22903();
        // Everything below is drawn in unscaled panel coordinates; the scale maps it onto the size
        // reported by updateBounds.
        context.method_51448().method_22905(this.cachedScale, this.cachedScale, 1.0f);
        if (this.background.getValue()) {
            int panelColor = ColorUtil.withAlpha(theme.panel, 224);
            // Fills the panel, then draws 1-pixel edges in the accent color at lower alpha, with
            // the top edge more opaque than the other three.
            context.method_25294(0, 0, this.cachedPanelWidth, this.cachedPanelHeight, panelColor);
            context.method_25294(0, 0, this.cachedPanelWidth, 1, ColorUtil.withAlpha(accent, 96));
            context.method_25294(0, this.cachedPanelHeight - 1, this.cachedPanelWidth, this.cachedPanelHeight, ColorUtil.withAlpha(accent, 64));
            context.method_25294(0, 0, 1, this.cachedPanelHeight, ColorUtil.withAlpha(accent, 64));
            context.method_25294(this.cachedPanelWidth - 1, 0, this.cachedPanelWidth, this.cachedPanelHeight, ColorUtil.withAlpha(accent, 64));
        }
        int textY = padding;
        for (int i = 0; i < this.cachedLineCount; ++i) {
            String line = this.cachedLines[i];
            int color = i == 0 ? accent : theme.textSecondary;
            // The name line uses the accent color. The health line is blended by cachedHealthRatio
            // while Health is on; e.g. 0.75 lands three quarters of the way from the first color
            // to the second.
            if (i == this.cachedHealthLineIndex && this.showHealth.getValue()) {
                color = ColorUtil.lerpColor(0xFFFF5555, 0xFF55FF55, this.cachedHealthRatio);
            }
            context.method_25303(this.mc.field_1772, line, padding, textY, color);
            textY += lineHeight;
        }
        context.method_51448().method_22909();
    }

    private class_1309 getTarget(boolean preview) {
        // Only a class_1309 whose method_5805 returns true counts as a target. Otherwise, editor
        // mode falls back to field_1724, which may itself be null.
        class_1297 entity = this.mc.field_1692;
        if (entity instanceof class_1309 target) {
            if (target.method_5805()) {
                return target;
            }
        }
        return preview ? this.mc.field_1724 : null;
    }

    private void refreshCache(class_1309 target, boolean editorMode) {
        long now = System.currentTimeMillis();
        // Outside editor mode, a missing target empties the cache at once, with no refresh delay.
        if (!editorMode && target == null) {
            this.cachedLineCount = 0;
            this.cachedHealthLineIndex = -1;
            return;
        }
        // The cache is reused until the deadline passes. An empty cache is always rebuilt, so a
        // newly acquired target shows up without waiting.
        if (!editorMode && now < this.nextRefreshAtMs && this.cachedLineCount > 0) {
            return;
        }
        this.cachedLineCount = 0;
        this.cachedHealthLineIndex = -1;
        // A null target reaches this point only in editor mode; each line then uses sample values:
        // name "Target", health 15 of 20, armor 12, distance 3.4 and 2 effects.
        String name = target != null ? target.method_5477().getString() : "Target";
        // In editor mode with a null field_1724, the name line reads "Dummy Target".
        this.cachedLines[this.cachedLineCount++] = editorMode && this.mc.field_1724 == null ? "Dummy Target" : name;
        if (this.showHealth.getValue()) {
            float hp = target != null ? target.method_6032() : 15.0f;
            float max = target != null ? target.method_6063() : 20.0f;
            // The divisor is at least 1, so a zero max cannot divide by zero, and the result is
            // clamped to 0..1; e.g. 15 / 20 gives 0.75.
            this.cachedHealthRatio = Math.max(0.0f, Math.min(1.0f, hp / Math.max(1.0f, max)));
            this.cachedHealthLineIndex = this.cachedLineCount;
            this.cachedLines[this.cachedLineCount++] = "Health: " + this.formatNumber(hp) + " / " + this.formatNumber(max);
        }
        if (this.showArmor.getValue()) {
            this.cachedLines[this.cachedLineCount++] = "Armor: " + (target != null ? target.method_6096() : 12);
        }
        if (this.showDistance.getValue()) {
            double distance = target != null && this.mc.field_1724 != null ? this.mc.field_1724.method_5739(target) : 3.4;
            this.cachedLines[this.cachedLineCount++] = "Distance: " + this.formatNumber(distance);
        }
        if (this.showEffects.getValue()) {
            int count = target != null ? target.method_6026().size() : 2;
            this.cachedLines[this.cachedLineCount++] = "Effects: " + count;
        }
        // Stale entries past the new count are cleared, so lines from an earlier, longer layout
        // are not left in the array.
        for (int i = this.cachedLineCount; i < this.cachedLines.length; ++i) {
            this.cachedLines[i] = null;
        }
        // Uses the same mapping as the reach indicator: size 1 to 5 gives 0.85 to 1.25.
        this.cachedScale = 0.85f + (this.size.getValue() - 1) * 0.1f;
        int padding = 6;
        int lineHeight = this.mc.field_1772.field_2000 + 2;
        int maxWidth = 0;
        for (int i = 0; i < this.cachedLineCount; ++i) {
            String line = this.cachedLines[i];
            if (line == null) continue;
            maxWidth = Math.max(maxWidth, this.mc.field_1772.method_1727(line));
        }
        // Example: a widest line of 80 pixels gives a 92-pixel-wide panel; three lines with a
        // field_2000 of 9 give 3 * 11 + 12 = 45 pixels of height.
        this.cachedPanelWidth = maxWidth + padding * 2;
        this.cachedPanelHeight = this.cachedLineCount * lineHeight + padding * 2;
        // The deadline moves only after a full rebuild.
        this.nextRefreshAtMs = now + HUD_REFRESH_MS;
    }

    private String formatNumber(double value) {
        // Values of 100 or more are rounded to whole numbers. Smaller values get one decimal from
        // rounded tenths; e.g. 17.46 gives 175, shown as "17.5".
        if (value >= 100.0) {
            return String.valueOf(Math.round(value));
        }
        int tenths = (int)Math.round(value * 10.0);
        int whole = tenths / 10;
        int frac = Math.abs(tenths % 10);
        return whole + "." + frac;
    }
}
