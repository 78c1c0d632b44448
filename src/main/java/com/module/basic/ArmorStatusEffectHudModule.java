/*
 * Draws a HUD panel with a row of four item stacks, each optionally with durability text under it,
 * followed by lines naming the player's status effects with level and remaining time.
 * recalculateLayout runs at the start of both updateBounds and renderComponent, rebuilding the
 * effect lines and the unscaled panel size on each call. renderComponent draws inside a matrix
 * scaled by cachedScale, so the drawn area matches the size given to setSize. In the editor, or
 * without a player, sample stacks and sample effect lines are used.
 */
package com.module.basic;

import com.dorsator.HudModule;
import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;
import com.util.TextFitUtil;

import java.util.ArrayList;
import java.util.Comparator;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1293;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ArmorStatusEffectHudModule extends HudModule {
    private final BooleanSetting showArmor = new BooleanSetting("Armor", true);
    private final BooleanSetting showDurability = new BooleanSetting("Durability", true);
    private final BooleanSetting showEffects = new BooleanSetting("Effects", true);
    private final BooleanSetting background = new BooleanSetting("Background", true);
    private final BooleanSetting percent = new BooleanSetting("Percent", false);
    private final IntSetting size = new IntSetting("Size", 2, 1, 4);
    private final IntSetting maxEffects = new IntSetting("Max Effects", 5, 1, 8);
    // Shown when no real armor is available (editor or no player)
    private static final class_1799[] PREVIEW_ARMOR = new class_1799[]{class_1802.field_22027.method_7854(), class_1802.field_22028.method_7854(), class_1802.field_22029.method_7854(), class_1802.field_22030.method_7854()};
    /**
     * Rebuilt by recalculateLayout on every call and only read by renderComponent.
     */
    private final ArrayList<String> cachedEffects = new ArrayList<>();
    private int cachedPanelWidth;
    private int cachedPanelHeight;
    private float cachedScale = 1.0f;

    public ArmorStatusEffectHudModule() {
        super("armor_effects_hud", "Armor & Effects", "Shows armor durability and active effects.", Category.HUD, "hud.armor_effects", 8, 170);
        addLegacyId("Zirh & Efekt HUD");
        this.settings.add(this.showArmor);
        this.settings.add(this.showDurability);
        this.settings.add(this.showEffects);
        this.settings.add(this.background);
        this.settings.add(this.percent);
        this.settings.add(this.size);
        this.settings.add(this.maxEffects);
    }

    @Override
    protected void updateBounds(class_332 context, boolean editor) {
        recalculateLayout(editor);
        setSize(Math.round(cachedPanelWidth * cachedScale), Math.round(cachedPanelHeight * cachedScale));
    }

    @Override
    protected void renderComponent(class_332 context, float tickDelta, boolean editor) {
        recalculateLayout(editor);
        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();
        int padding = 6;
        int lineHeight = this.mc.field_1772.field_2000 + 2;
        int iconSize = 16;
        int iconGap = 4;
        // Recomputed here with the same inputs as in recalculateLayout, so the drawn columns match
        // the measured width.
        int armorCellWidth = getArmorCellWidth(editor);
        int armorRowHeight = iconSize;
        // Row height must match the layout's reserved space: icon 16, plus text line and 2 px when
        // durability shows.
        if (this.showDurability.getValue()) {
            armorRowHeight += lineHeight + 2;
        }
        int currentY = padding;
        context.method_51448().method_22903();
        context.method_51448().method_22905(cachedScale, cachedScale, 1.0f);
        if (this.background.getValue()) {
            int panelColor = ColorUtil.withAlpha(theme.panel, 224);
            context.method_25294(0, 0, cachedPanelWidth, cachedPanelHeight, panelColor);
            context.method_25294(0, 0, cachedPanelWidth, 1, ColorUtil.withAlpha(accent, 96));
        }
        if (this.showArmor.getValue()) {
            class_1799[] armorStacks = getArmorStacks(editor);
            int armorX = padding;
            for (class_1799 stack : armorStacks) {
                if (!stack.method_7960()) {
                    // Centers the icon in its cell; for a 28 px cell the icon starts 6 px in.
                    int iconX = armorX + ((armorCellWidth - iconSize) / 2);
                    context.method_51427(stack, iconX, currentY);
                    // Text appears only for stacks that pass method_7963, and it is fitted to the
                    // cell width before centering.
                    if (this.showDurability.getValue() && stack.method_7963()) {
                        String durabilityText = formatDurability(stack);
                        int textMaxWidth = Math.max(0, armorCellWidth);
                        String fitted = TextFitUtil.fit(durabilityText, this.mc.field_1772, textMaxWidth);
                        int textX = armorX + ((armorCellWidth - this.mc.field_1772.method_1727(fitted)) / 2);
                        context.method_25303(this.mc.field_1772, fitted, textX, currentY + iconSize + 2, theme.textSecondary);
                    }
                }
                // Advances for every slot, including skipped ones, so each stack keeps its own
                // column.
                armorX += armorCellWidth + iconGap;
            }
            // The extra 6 px keeps this in step with recalculateLayout, which adds 16 + lineHeight
            // + 8 with durability and 16 + 6 without it.
            currentY += armorRowHeight + 6;
        }
        if (this.showEffects.getValue()) {
            for (String effectLine : cachedEffects) {
                context.method_25303(this.mc.field_1772, effectLine, padding, currentY, theme.textSecondary);
                currentY += lineHeight;
            }
        }
        context.method_51448().method_22909();
    }

    private void recalculateLayout(boolean editor) {
        // Same Size-to-scale formula as the other HUD panel: Size 1 to 4 gives 0.85 to 1.15.
        cachedScale = 0.85f + (this.size.getValue() - 1) * 0.1f;
        cachedEffects.clear();
        int padding = 6;
        int lineHeight = this.mc.field_1772.field_2000 + 2;
        int panelWidth = 92;
        int panelHeight = padding * 2;
        if (this.showArmor.getValue()) {
            // Four cells plus 12 px, which covers the three 4 px gaps between cells.
            int armorWidth = getArmorCellWidth(editor) * 4 + 12;
            panelWidth = Math.max(panelWidth, armorWidth + padding * 2);
            panelHeight += 16 + (this.showDurability.getValue() ? lineHeight + 8 : 6);
        }
        if (this.showEffects.getValue()) {
            buildEffectLines(editor);
            // Keeps the effect section one line tall for a player with no effects.
            if (cachedEffects.isEmpty()) {
                cachedEffects.add("No effects");
            }
            int effectWidth = 0;
            for (String effectLine : cachedEffects) {
                effectWidth = Math.max(effectWidth, this.mc.field_1772.method_1727(effectLine));
            }
            panelWidth = Math.max(panelWidth, effectWidth + padding * 2);
            panelHeight += cachedEffects.size() * lineHeight;
        }
        cachedPanelWidth = panelWidth;
        // Panel height never drops below 24, even with both sections turned off.
        cachedPanelHeight = Math.max(24, panelHeight);
    }

    private class_1799[] getArmorStacks(boolean editor) {
        class_1799[] stacks = new class_1799[4];
        // Fills slots from index 3 down, so the first stack from method_5661 lands in the last
        // slot; for stacks A, B, C, D the result is D, C, B, A, and any stacks past the fourth are
        // ignored.
        if (!editor && this.mc.field_1724 != null) {
            int index = 3;
            for (class_1799 stack : this.mc.field_1724.method_5661()) {
                if (index >= 0) {
                    stacks[index--] = stack;
                }
            }
        }
        boolean empty = true;
        for (class_1799 stack : stacks) {
            if (stack != null) {
                empty = false;
                break;
            }
        }
        // All slots null means editor mode, no player, or nothing returned, and the shared preview
        // array is returned instead.
        if (empty) {
            return PREVIEW_ARMOR;
        }
        // Null slots become class_1799.field_8037 so callers can call methods on every element.
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i] == null) {
                stacks[i] = class_1799.field_8037;
            }
        }
        return stacks;
    }

    private void buildEffectLines(boolean editor) {
        // The sample lines are for the editor or no player. A player with no effects gets no
        // lines, so the caller shows "No effects".
        if (editor || this.mc.field_1724 == null) {
            cachedEffects.add("Strength II 1:24");
            cachedEffects.add("Speed II 0:48");
            return;
        }
        ArrayList<class_1293> effects = new ArrayList<>(this.mc.field_1724.method_6026());
        // Sorted by method_5584 in descending order, so the highest values come first and negative
        // values, shown as INF, come last; only the first maxEffects are kept.
        effects.sort(Comparator.comparingInt(class_1293::method_5584).reversed());
        int limit = Math.min(this.maxEffects.getValue(), effects.size());
        for (int i = 0; i < limit; i++) {
            cachedEffects.add(formatEffectLine(effects.get(i)));
        }
    }

    private String formatEffectLine(class_1293 instance) {
        String name = instance.method_5579().comp_349().method_5560().getString();
        // The level is written as a plain number, e.g. "Speed 2 0:48".
        int amplifier = instance.method_5578() + 1;
        return name + " " + amplifier + " " + formatTicks(instance.method_5584());
    }

    /**
     * Negative ticks print as INF. Otherwise 20 ticks make one second, so 1700 ticks give 85
     * seconds, shown as "1:25", with the seconds zero-padded to two digits.
     */
    private String formatTicks(int ticks) {
        if (ticks < 0) {
            return "INF";
        }
        int seconds = Math.max(0, ticks / 20);
        int minutes = seconds / 60;
        int remainder = seconds % 60;
        return minutes + ":" + (remainder < 10 ? "0" + remainder : String.valueOf(remainder));
    }

    private String formatDurability(class_1799 stack) {
        // method_7936 minus method_7919; 400 and 100 give "300", or "75%" when Percent is on. The
        // plain value is clamped at 0, but the percentage is not.
        int remaining = stack.method_7936() - stack.method_7919();
        if (!this.percent.getValue()) {
            return String.valueOf(Math.max(0, remaining));
        }
        int percentValue = Math.round(((float) remaining / stack.method_7936()) * 100.0f);
        return percentValue + "%";
    }

    /**
     * Without durability text a cell is the icon width. Otherwise it is the widest durability text
     * of the current stacks, or of "100%" or "9999" when none qualifies, but at least 16, plus 4
     * px; a 20 px text gives 24.
     */
    private int getArmorCellWidth(boolean editor) {
        int iconSize = 16;
        if (!this.showDurability.getValue()) {
            return iconSize;
        }
        int widest = 0;
        for (class_1799 stack : getArmorStacks(editor)) {
            if (stack != null && !stack.method_7960() && stack.method_7963()) {
                widest = Math.max(widest, this.mc.field_1772.method_1727(formatDurability(stack)));
            }
        }
        if (widest == 0) {
            widest = this.mc.field_1772.method_1727(this.percent.getValue() ? "100%" : "9999");
        }
        return Math.max(iconSize, widest) + 4;
    }
}
