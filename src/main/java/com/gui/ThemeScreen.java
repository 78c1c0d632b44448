package com.gui;

import com.elbelix.BackgroundStyle;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Screen for choosing the theme preset and the background style, and the base colour of the RGB
 * Dynamic preset. Every change is saved to theme.json at once. Closing always returns to the
 * parent screen.
 */
@Environment(EnvType.CLIENT)
public class ThemeScreen extends class_437 {

    /**
     * One -/+ click moves a channel by this much. setRgb clamps to 0..255, so a step past either
     * end stops there and both ends stay reachable.
     */
    private static final int RGB_STEP = 15;
    private static final String[] RGB_LABELS = {"Red", "Green", "Blue"};

    /**
     * Set in updateSizes, as in ConfigCodeScreen.
     */
    private int PANEL_WIDTH;
    private int HEADER_HEIGHT;
    private int PADDING;
    private int BUTTON_WIDTH;
    private int BUTTON_HEIGHT;
    private int TOP_BAR_HEIGHT;
    private int PANEL_SHADOW;
    private int BRAND_X;
    private int BRAND_Y;

    private final class_437 parent;

    private int panelX;
    private int panelY;
    private int panelHeight;
    private int columnWidth;
    private int themeColumnX;
    private int styleColumnX;
    private int listY;
    private int rowHeight;
    private int buttonStartX;
    private int buttonY;

    public ThemeScreen(class_437 parent) {
        super(class_2561.method_43470("Theme"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        updateSizes();
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();

        drawBackground(context);
        drawTopBar(context, theme, accent);
        drawBrand(context, theme, accent);
        // Layout is recomputed every frame, so click tests use the positions from the last drawn
        // frame.
        updateLayout();

        drawPanelShadow(context, panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight);
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, theme.panel);
        int headerTop = ColorUtil.lerpColor(theme.header, accent, 0.08f);
        int headerBottom = ColorUtil.darken(theme.header, 0.25f);
        drawVerticalGradient(context, panelX, panelY, panelX + PANEL_WIDTH, panelY + HEADER_HEIGHT, headerTop, headerBottom);
        context.method_25294(panelX, panelY + HEADER_HEIGHT - 1, panelX + PANEL_WIDTH, panelY + HEADER_HEIGHT, ColorUtil.withAlpha(accent, 64));
        drawBorder(context, panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, theme.border);
        context.method_25303(field_22793, "Theme", panelX + PADDING, panelY + 5, theme.textPrimary);
        context.method_25303(field_22793, "Preset", themeColumnX, panelY + HEADER_HEIGHT + 6, theme.textSecondary);
        context.method_25303(field_22793, "Background", styleColumnX, panelY + HEADER_HEIGHT + 6, theme.textSecondary);

        // The current preset and style are marked with the accent colour.
        String themeId = ThemeManager.getThemeId();
        ThemePreset[] presets = ThemePreset.values();
        for (int i = 0; i < presets.length; i++) {
            drawButton(context, theme, accent, themeColumnX, rowY(i), columnWidth, rowHeight, presets[i].displayName,
                    isInside(mouseX, mouseY, themeColumnX, rowY(i), columnWidth, rowHeight), presets[i].id.equalsIgnoreCase(themeId));
        }

        String styleId = ThemeManager.getBackgroundStyleId();
        BackgroundStyle[] styles = BackgroundStyle.values();
        for (int i = 0; i < styles.length; i++) {
            drawButton(context, theme, accent, styleColumnX, rowY(i), columnWidth, rowHeight, styles[i].displayName,
                    isInside(mouseX, mouseY, styleColumnX, rowY(i), columnWidth, rowHeight), styles[i].id.equalsIgnoreCase(styleId));
        }

        if (theme.rgbDynamic) {
            drawRgbRows(context, theme, accent, mouseX, mouseY);
        }

        drawButton(context, theme, accent, buttonStartX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT, "Back",
                isInside(mouseX, mouseY, buttonStartX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT), false);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Left empty: the background is painted by drawBackground in method_25394.
     */
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0) {
            return super.method_25402(mouseX, mouseY, button);
        }

        // Each choice is saved at once, so theme.json always holds what is shown.
        ThemePreset[] presets = ThemePreset.values();
        for (int i = 0; i < presets.length; i++) {
            if (isInside(mouseX, mouseY, themeColumnX, rowY(i), columnWidth, rowHeight)) {
                ThemeManager.setTheme(presets[i].id);
                ThemeManager.save();
                return true;
            }
        }

        BackgroundStyle[] styles = BackgroundStyle.values();
        for (int i = 0; i < styles.length; i++) {
            if (isInside(mouseX, mouseY, styleColumnX, rowY(i), columnWidth, rowHeight)) {
                ThemeManager.setBackgroundStyle(styles[i].id);
                ThemeManager.save();
                return true;
            }
        }

        // The RGB rows only take clicks while they are drawn, that is while RGB Dynamic is chosen.
        if (ThemeManager.getPreset().rgbDynamic) {
            for (int channel = 0; channel < RGB_LABELS.length; channel++) {
                int y = rowY(presets.length + channel);
                if (isInside(mouseX, mouseY, rgbMinusX(), y, rowHeight, rowHeight)) {
                    changeRgb(channel, -RGB_STEP);
                    return true;
                }
                if (isInside(mouseX, mouseY, rgbPlusX(), y, rowHeight, rowHeight)) {
                    changeRgb(channel, RGB_STEP);
                    return true;
                }
            }
        }

        if (isInside(mouseX, mouseY, buttonStartX, buttonY, BUTTON_WIDTH, BUTTON_HEIGHT)) {
            method_25419();
            return true;
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // GLFW Escape closes the screen.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    /**
     * Channel 0, 1 and 2 are red, green and blue.
     */
    private void changeRgb(int channel, int delta) {
        int[] rgb = {ThemeManager.getRgbR(), ThemeManager.getRgbG(), ThemeManager.getRgbB()};
        rgb[channel] += delta;
        ThemeManager.setRgb(rgb[0], rgb[1], rgb[2]);
        ThemeManager.save();
    }

    /**
     * The three rows sit in the preset column right below the presets. Each shows the channel
     * value on the left and its -/+ buttons on the right.
     */
    private void drawRgbRows(class_332 context, ThemePreset theme, int accent, int mouseX, int mouseY) {
        int[] rgb = {ThemeManager.getRgbR(), ThemeManager.getRgbG(), ThemeManager.getRgbB()};
        for (int channel = 0; channel < RGB_LABELS.length; channel++) {
            int y = rowY(ThemePreset.values().length + channel);
            context.method_25294(themeColumnX, y, themeColumnX + columnWidth, y + rowHeight, ColorUtil.withAlpha(theme.header, 150));
            drawBorder(context, themeColumnX, y, themeColumnX + columnWidth, y + rowHeight, theme.border);
            context.method_25303(field_22793, RGB_LABELS[channel] + ": " + rgb[channel], themeColumnX + 6, textY(y, rowHeight), theme.textPrimary);
            drawButton(context, theme, accent, rgbMinusX(), y, rowHeight, rowHeight, "-",
                    isInside(mouseX, mouseY, rgbMinusX(), y, rowHeight, rowHeight), false);
            drawButton(context, theme, accent, rgbPlusX(), y, rowHeight, rowHeight, "+",
                    isInside(mouseX, mouseY, rgbPlusX(), y, rowHeight, rowHeight), false);
        }
    }

    /**
     * The button look from ConfigCodeScreen. A selected button keeps its fill but gets an accent
     * border and accent text.
     */
    private void drawButton(class_332 context, ThemePreset theme, int accent, int x, int y, int width, int height,
                            String label, boolean hovered, boolean selected) {
        int fillTop = hovered ? ColorUtil.lerpColor(theme.buttonBackground, accent, 0.18f) : theme.buttonBackground;
        int fillBottom = hovered ? ColorUtil.darken(theme.buttonBackground, 0.2f) : ColorUtil.darken(theme.buttonBackground, 0.1f);
        drawVerticalGradient(context, x, y, x + width, y + height, fillTop, fillBottom);
        drawBorder(context, x, y, x + width, y + height, hovered || selected ? accent : theme.buttonBorder);
        // Centres the label, but keeps at least a 6 px left inset when the label is wider than the
        // button.
        int textX = x + Math.max(6, (width - field_22793.method_1727(label)) / 2);
        context.method_25303(field_22793, label, textX, textY(y, height), selected ? accent : theme.textPrimary);
    }

    /**
     * Edges are inclusive. Rows are 2 px apart, so neighbouring rows never both match.
     */
    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    /**
     * Centres 8 px of text in a row or button. At the usual 16 px this is the 4 px inset
     * ConfigCodeScreen uses, and rows squeezed to 10 px still hold their text.
     */
    private int textY(int y, int height) {
        return y + (height - 8) / 2;
    }

    private int rowY(int index) {
        return listY + index * (rowHeight + 2);
    }

    private int rgbPlusX() {
        return themeColumnX + columnWidth - rowHeight;
    }

    private int rgbMinusX() {
        // The - button sits 4 px left of the + button.
        return rgbPlusX() - 4 - rowHeight;
    }

    private void drawBackground(class_332 context) {
        BackgroundRenderer.render(context, field_22789, field_22790, ThemeManager.getPreset(), ThemeManager.getAccentColor(),
                ThemeManager.getBackgroundTop(), ThemeManager.getBackgroundBottom(), ThemeManager.getBackgroundStyle());
    }

    private void drawTopBar(class_332 context, ThemePreset theme, int accent) {
        int topColor = ColorUtil.lerpColor(theme.header, accent, 0.06f);
        int bottomColor = ColorUtil.darken(theme.header, 0.25f);
        drawVerticalGradient(context, 0, 0, field_22789, TOP_BAR_HEIGHT, topColor, bottomColor);
        context.method_25294(0, TOP_BAR_HEIGHT - 1, field_22789, TOP_BAR_HEIGHT, ColorUtil.withAlpha(accent, 85));
        context.method_25294(0, 0, field_22789, 1, ColorUtil.withAlpha(theme.textPrimary, 18));
    }

    /**
     * Two offset dark layers. They are drawn before the panel fill, which covers their inner part.
     */
    private void drawPanelShadow(class_332 context, int left, int top, int right, int bottom) {
        int shadow = ColorUtil.withAlpha(0x000000, 85);
        context.method_25294(left + 2, top + 3, right + PANEL_SHADOW, bottom + PANEL_SHADOW, shadow);
        context.method_25294(left + 4, top + 5, right + PANEL_SHADOW + 2, bottom + PANEL_SHADOW + 2, ColorUtil.withAlpha(0x000000, 48));
    }

    private void drawBrand(class_332 context, ThemePreset theme, int accent) {
        String label = "AstorClient";
        int textWidth = field_22793.method_1727(label);
        int textHeight = field_22793.field_2000;
        int boxX = BRAND_X - 6;
        int boxY = BRAND_Y - 4;
        int boxWidth = textWidth + 18;
        int boxHeight = textHeight + 8;

        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, ColorUtil.withAlpha(theme.header, 230));
        context.method_25294(boxX, boxY, boxX + 3, boxY + boxHeight, accent);
        drawBorder(context, boxX, boxY, boxX + boxWidth, boxY + boxHeight, theme.border);

        context.method_25303(field_22793, label, BRAND_X + 4, BRAND_Y, theme.textPrimary);
    }

    /**
     * A 1 px frame drawn inside the given rectangle.
     */
    private void drawBorder(class_332 context, int left, int top, int right, int bottom, int color) {
        context.method_25294(left, top, right, top + 1, color);
        context.method_25294(left, bottom - 1, right, bottom, color);
        context.method_25294(left, top, left + 1, bottom, color);
        context.method_25294(right - 1, top, right, bottom, color);
    }

    /**
     * One fill per pixel row, from the top colour on the top row to the bottom colour on the
     * bottom row. Height 0 or less draws nothing.
     */
    private void drawVerticalGradient(class_332 context, int left, int top, int right, int bottom, int topColor, int bottomColor) {
        int height = bottom - top;
        if (height <= 0) {
            return;
        }
        for (int i = 0; i < height; i++) {
            float t = height == 1 ? 0f : (float) i / (height - 1);
            int color = ColorUtil.lerpColor(topColor, bottomColor, t);
            context.method_25294(left, top + i, right, top + i + 1, color);
        }
    }

    private void updateSizes() {
        // As in ConfigCodeScreen, sizes are in GUI units, which the game already scales.
        PANEL_WIDTH = 420;
        HEADER_HEIGHT = 18;
        PADDING = 10;
        BUTTON_WIDTH = 64;
        BUTTON_HEIGHT = 16;
        TOP_BAR_HEIGHT = 26;
        PANEL_SHADOW = 4;
        BRAND_X = 8;
        BRAND_Y = 6;
    }

    private void updateLayout() {
        // The preset column holds the presets and the three RGB rows, the other column the
        // styles. Room is kept for the RGB rows even while they are hidden, so nothing moves when
        // RGB Dynamic is chosen.
        int rows = Math.max(ThemePreset.values().length + RGB_LABELS.length, BackgroundStyle.values().length);
        // Keeps at least 12 px on each side. The panel is as tall as the rows need, at most the
        // height minus 20 px above and below. With 9 rows this is
        // 18 + 20 + 9 * 18 + 6 + 16 + 10 = 232.
        PANEL_WIDTH = Math.min(PANEL_WIDTH, field_22789 - 24);
        panelHeight = Math.min(field_22790 - 40, HEADER_HEIGHT + 20 + rows * (BUTTON_HEIGHT + 2) + 6 + BUTTON_HEIGHT + PADDING);
        panelX = (field_22789 - PANEL_WIDTH) / 2;
        panelY = (field_22790 - panelHeight) / 2;
        columnWidth = (PANEL_WIDTH - (PADDING * 3)) / 2;
        themeColumnX = panelX + PADDING;
        styleColumnX = themeColumnX + columnWidth + PADDING;
        listY = panelY + HEADER_HEIGHT + 20;
        buttonStartX = panelX + PADDING;
        buttonY = panelY + panelHeight - PADDING - BUTTON_HEIGHT;
        // Rows are BUTTON_HEIGHT tall with a 2 px gap. When the panel was capped they shrink to
        // share the room above the Back button, but never below 10 px so a line of text fits. For
        // example, a 427 x 240 window gives (194 - 6 - 58) / 9 - 2 = 12.
        rowHeight = Math.max(10, Math.min(BUTTON_HEIGHT, (buttonY - 6 - listY) / rows - 2));
    }
}
