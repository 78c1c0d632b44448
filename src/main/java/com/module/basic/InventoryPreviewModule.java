/*
 * Draws a HUD panel showing the player's armor column, three storage rows and an optional hotbar
 * row as item slots. updateBounds derives the panel size from the Hotbar and Armor toggles, and
 * renderComponent places slots on an 18-pixel grid that fits those bounds. The constructor stores
 * itself in a static INSTANCE, so isEnabled reports on the last constructed module. When no player
 * exists, the editor still draws empty slots.
 */
package com.module.basic;

import com.dorsator.HudModule;
import com.module.Category;
import com.taltarex.BooleanSetting;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class InventoryPreviewModule extends HudModule {
    private static InventoryPreviewModule INSTANCE;

    private final BooleanSetting showHotbar = new BooleanSetting("Hotbar", true);
    private final BooleanSetting showArmor = new BooleanSetting("Armor", true);
    private final BooleanSetting background = new BooleanSetting("Background", true);

    public InventoryPreviewModule() {
        super("inventory_preview", "Inventory Preview", "Pins your inventory to the HUD.", Category.HUD, "hud.inventory_preview", 8, 150);
        INSTANCE = this;
        settings.add(showHotbar);
        settings.add(showArmor);
        settings.add(background);
    }

    @Override
    protected boolean shouldRenderInGame() {
        // In game, the panel is hidden whenever mc.field_1755 is non-null.
        return super.shouldRenderInGame() && mc.field_1755 == null;
    }

    @Override
    protected void updateBounds(class_332 context, boolean editor) {
        // Width is 12 of margins plus 22 for the armor column plus 9 * 18 = 162. Height is 20 plus
        // the taller of 54 (three rows) or 76 with the hotbar, and 72 for armor. With both on this
        // gives 196 x 96.
        int armorWidth = showArmor.getValue() ? 22 : 0;
        int inventoryHeight = 54 + (showHotbar.getValue() ? 22 : 0);
        int armorHeight = showArmor.getValue() ? 72 : 0;
        int contentHeight = Math.max(inventoryHeight, armorHeight);
        setSize(12 + armorWidth + 162, 20 + contentHeight);
    }

    @Override
    protected void renderComponent(class_332 context, float tickDelta, boolean editor) {
        if (mc.field_1724 == null && !editor) {
            return;
        }

        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();
        // The fill is stronger with Background on (192) than off (69), and stronger again in the
        // editor (216 and 112), so an unfilled panel stays visible while being placed.
        int fill = background.getValue() ? ColorUtil.withAlpha(theme.panel, editor ? 216 : 192) : ColorUtil.withAlpha(theme.panel, editor ? 112 : 69);
        context.method_25294(0, 0, getWidth(), getHeight(), fill);
        context.method_25294(0, 0, getWidth(), 1, theme.border);
        context.method_25294(0, getHeight() - 1, getWidth(), getHeight(), theme.border);
        context.method_25294(0, 0, 1, getHeight(), theme.border);
        context.method_25294(getWidth() - 1, 0, getWidth(), getHeight(), theme.border);
        // The 12-pixel accent strip forms the title bar, which is why slots start at y = 16.
        context.method_25294(0, 0, getWidth(), 12, ColorUtil.withAlpha(accent, 48));
        context.method_25303(mc.field_1772, "Inventory", 6, 2, theme.textPrimary);

        int x = 6;
        int y = 16;
        class_1661 inventory = mc.field_1724 != null ? mc.field_1724.method_31548() : null;

        if (showArmor.getValue()) {
            for (int i = 0; i < 4; i++) {
                // Armor is drawn top to bottom from method_7372 index 3 down to 0.
                class_1799 stack = inventory == null ? class_1799.field_8037 : inventory.method_7372(3 - i);
                drawSlot(context, x, y + i * 18, stack, theme, accent, editor);
            }
            // Moves the grid right by the armor column width, matching armorWidth in updateBounds.
            x += 22;
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Slots 9 to 35 fill the three rows in order, e.g. row 1, col 4 -> 9 + 9 + 4 = 22.
                // Slots 0 to 8 are drawn as the separate bottom row.
                int slot = 9 + row * 9 + col;
                class_1799 stack = inventory == null ? class_1799.field_8037 : inventory.method_5438(slot);
                drawSlot(context, x + col * 18, y + row * 18, stack, theme, accent, editor);
            }
        }

        if (showHotbar.getValue()) {
            // 58 is three rows of 18 plus a 4-pixel gap.
            int hotbarY = y + 58;
            for (int col = 0; col < 9; col++) {
                class_1799 stack = inventory == null ? class_1799.field_8037 : inventory.method_5438(col);
                drawSlot(context, x + col * 18, hotbarY, stack, theme, accent, editor);
            }
        }
    }

    private void drawSlot(class_332 context, int x, int y, class_1799 stack, ThemePreset theme, int accent, boolean editor) {
        context.method_25294(x, y, x + 16, y + 16, ColorUtil.withAlpha(theme.header, 168));
        context.method_25294(x, y + 15, x + 16, y + 16, ColorUtil.withAlpha(accent, 85));
        // Empty stacks draw only the slot background in game. The editor adds a faint square so
        // empty slots stay visible.
        if (!stack.method_7960()) {
            context.method_51427(stack, x, y);
            context.method_51431(mc.field_1772, stack, x, y);
        } else if (editor) {
            context.method_25294(x + 4, y + 4, x + 12, y + 12, ColorUtil.withAlpha(theme.textMuted, 40));
        }
    }

    /**
     * Returns false until a module has been constructed.
     */
    public static boolean isEnabled() {
        return INSTANCE != null && INSTANCE.isActive();
    }
}
