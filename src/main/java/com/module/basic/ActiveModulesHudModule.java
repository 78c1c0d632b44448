/*
 * Draws a HUD panel listing the names of every other active module, one per line, scaled by the
 * Size setting. Both updateBounds and renderComponent call refreshCache first, which rebuilds the
 * name list and the unscaled panel size, at most once every 200 ms outside the editor. Both
 * methods then read the same cached fields, so the bounds passed to setSize match what is drawn.
 * In the editor, sample names fill an empty list so the panel stays visible for positioning.
 */
package com.module.basic;

import com.dorsator.HudModule;
import com.module.Category;
import com.module.ModuleManager;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;
import com.util.TextFitUtil;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ActiveModulesHudModule extends HudModule {
    /**
     * Minimum gap between list rebuilds outside the editor, so the shown list can lag a module
     * toggle by up to this long.
     */
    private static final long HUD_REFRESH_MS = 200L;
    private final IntSetting size = new IntSetting("Size", 2, 1, 4);
    private final BooleanSetting background = new BooleanSetting("Background", true);
    /**
     * Written only by refreshCache and read by both callers; the two panel sizes are in unscaled
     * units.
     */
    private final List<String> cachedModules = new ArrayList<>();
    private int cachedPanelWidth;
    private int cachedPanelHeight;
    /**
     * Derived from Size as 0.85 + (size - 1) * 0.1, so values 1 to 4 give 0.85, 0.95, 1.05 and
     * 1.15.
     */
    private float cachedScale = 1.0f;
    private long nextRefreshAtMs;

    public ActiveModulesHudModule() {
        super("active_modules", "Active Modules", "Lists enabled modules.", Category.HUD, "hud.active_modules", 180, 36);
        addLegacyId("Aktif Moduller");
        this.settings.add(this.size);
        this.settings.add(this.background);
    }

    @Override
    protected void updateBounds(class_332 context, boolean editor) {
        refreshCache(editor);
        // Bounds are scaled because drawing is scaled; a 100 by 45 panel at Size 4 reports 115 by
        // 52.
        setSize(Math.round(cachedPanelWidth * cachedScale), Math.round(cachedPanelHeight * cachedScale));
    }

    @Override
    protected void renderComponent(class_332 context, float tickDelta, boolean editor) {
        refreshCache(editor);
        // Outside the editor an empty list draws nothing, although updateBounds still reserves the
        // 90 by 18 fallback area.
        if (cachedModules.isEmpty()) {
            return;
        }
        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();
        int padding = 6;
        int lineHeight = this.mc.field_1772.field_2000 + 2;
        int textMaxWidth = Math.max(0, cachedPanelWidth - padding * 2);
        // Pushes the matrix and scales it so every coordinate below is in unscaled panel units;
        // the pop at the end must stay paired with this push.
        context.method_51448().method_22903();
        context.method_51448().method_22905(cachedScale, cachedScale, 1.0f);
        if (this.background.getValue()) {
            int panelColor = ColorUtil.withAlpha(theme.panel, 224);
            context.method_25294(0, 0, cachedPanelWidth, cachedPanelHeight, panelColor);
            // One-pixel accent strip along the top edge, drawn over the panel fill.
            context.method_25294(0, 0, cachedPanelWidth, 1, ColorUtil.withAlpha(accent, 96));
        }
        int textY = padding;
        for (String name : cachedModules) {
            TextFitUtil.drawFit(context, this.mc.field_1772, name, padding, textY, theme.textSecondary, textMaxWidth);
            textY += lineHeight;
        }
        context.method_51448().method_22909();
    }

    private void refreshCache(boolean editor) {
        long now = System.currentTimeMillis();
        // Skips the rebuild only outside the editor, before the deadline, and when the list is
        // non-empty. An empty list is rebuilt on every call, so a newly enabled module appears at
        // once.
        if (!editor && now < nextRefreshAtMs && !cachedModules.isEmpty()) {
            return;
        }
        cachedModules.clear();
        ModuleManager manager = ModuleManager.get();
        if (manager != null) {
            for (com.module.Module module : manager.getAll()) {
                if (module != this && module.isActive()) {
                    cachedModules.add(module.getName());
                }
            }
        }
        // Sample names used only in the editor and only when no other module is active.
        if (editor && cachedModules.isEmpty()) {
            cachedModules.add("Info HUD");
            cachedModules.add("Fullbright");
            cachedModules.add("Armor & Effects");
        }
        cachedScale = 0.85f + (this.size.getValue() - 1) * 0.1f;
        // Reached only outside the editor with nothing active; sets a fixed minimum size instead
        // of measuring text.
        if (cachedModules.isEmpty()) {
            cachedPanelWidth = 90;
            cachedPanelHeight = 18;
            nextRefreshAtMs = now + HUD_REFRESH_MS;
            return;
        }
        int padding = 6;
        int lineHeight = this.mc.field_1772.field_2000 + 2;
        int maxWidth = 0;
        for (String name : cachedModules) {
            maxWidth = Math.max(maxWidth, this.mc.field_1772.method_1727(name));
        }
        // Width is the widest name plus padding on both sides; with a font height of 9, three
        // names give 3 * 11 + 12 = 45 in height.
        cachedPanelWidth = maxWidth + padding * 2;
        cachedPanelHeight = cachedModules.size() * lineHeight + padding * 2;
        nextRefreshAtMs = now + HUD_REFRESH_MS;
    }
}
