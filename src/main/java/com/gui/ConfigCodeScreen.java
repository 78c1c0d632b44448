/*
 * Shows a panel where the module settings, exported by ConfigShareManager as a text code, can be
 * copied, pasted, typed, applied or regenerated. method_25426 sets fixed sizes and fills
 * codeBuffer from the current export. Each method_25394 call recomputes the centered layout from
 * field_22789 and field_22790 before drawing, and the mouse handlers hit-test against those cached
 * coordinates, so a click uses the layout of the last drawn frame. Clicking the text area sets
 * editing, which gates the key and character handlers that change codeBuffer; a left click
 * elsewhere clears it. Each action reports through statusText, drawn above the button row.
 */
package com.gui;

import com.module.ModuleManager;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;
import com.util.ConfigShareManager;
import com.util.TextFitUtil;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ConfigCodeScreen extends class_437 {

    /**
     * Must match the label array in drawButtons and the cases in handleButtonClick; method_25402
     * hit-tests exactly this many slots.
     */
    private static final int BUTTON_COUNT = 5;

    /**
     * Set in updateSizes. updateLayout only ever lowers PANEL_WIDTH, so it grows
     * back only when updateSizes runs again from method_25426.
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
    /**
     * Vertical step between wrapped code lines; drawTextArea also divides the text area height by
     * it to cap how many lines are drawn.
     */
    private int TEXT_ROW_HEIGHT;

    /**
     * Screen that method_25419 switches back to, whether reached by Escape, the Back button or any
     * other call.
     */
    private final class_437 parent;

    /**
     * Starts empty so the first method_25426 fills it from the export; after that it holds what
     * was typed or pasted, and is trimmed only where an action passes it through sanitizeCode.
     */
    private String codeBuffer = "";
    private String statusText = "Code ready.";
    /**
     * True only after a left click inside the text area; keys and characters reach codeBuffer only
     * while it is set.
     */
    private boolean editing;

    /**
     * Layout cache written by updateLayout during each draw and read by the hit tests, so before
     * the first draw these are all zero.
     */
    private int panelX;
    private int panelY;
    private int panelHeight;
    private int textAreaX;
    private int textAreaY;
    private int textAreaWidth;
    private int textAreaHeight;
    private int buttonStartX;
    private int buttonY;

    public ConfigCodeScreen(class_437 parent) {
        super(class_2561.method_43470("Config Code"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Sizes are computed before anything reads them. The buffer starts as the export of the
        // current module settings; init runs again on a resize, which keeps the code being edited.
        updateSizes();
        if (codeBuffer.isEmpty()) {
            refreshCodeFromCurrentConfig();
        }
        super.method_25426();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();

        drawBackground(context);
        drawTopBar(context, theme, accent);
        drawBrand(context, accent);
        // The layout must be recomputed before the panel and the hit-test coordinates are used;
        // the background, top bar and brand drawn above do not depend on it.
        updateLayout();

        drawPanelShadow(context, panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight);
        context.method_25294(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, theme.panel);
        // The header blends 8% toward the accent at its top and is darkened by 25% at its bottom,
        // and a translucent accent line then marks its lower edge.
        int headerTop = ColorUtil.lerpColor(theme.header, accent, 0.08f);
        int headerBottom = ColorUtil.darken(theme.header, 0.25f);
        drawVerticalGradient(context, panelX, panelY, panelX + PANEL_WIDTH, panelY + HEADER_HEIGHT, headerTop, headerBottom);
        context.method_25294(panelX, panelY + HEADER_HEIGHT - 1, panelX + PANEL_WIDTH, panelY + HEADER_HEIGHT, ColorUtil.withAlpha(accent, 64));
        drawBorder(context, panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, theme.border);
        context.method_25303(field_22793, "Config Code", panelX + PADDING, panelY + 5, theme.textPrimary);
        context.method_25303(field_22793,
                TextFitUtil.fit("This code only transfers module settings.", field_22793, PANEL_WIDTH - (PADDING * 2)),
                panelX + PADDING,
                panelY + HEADER_HEIGHT + 6,
                theme.textSecondary);

        drawTextArea(context, theme, accent);
        drawButtons(context, theme, accent, mouseX, mouseY);

        // The status line sits 14 units above the button row and is cut by TextFitUtil.fit to the
        // panel width less both paddings.
        context.method_25303(field_22793,
                TextFitUtil.fit(statusText, field_22793, PANEL_WIDTH - (PADDING * 2)),
                panelX + PADDING,
                buttonY - 14,
                theme.textMuted);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Overrides the superclass version with an empty body; the background is drawn by
     * drawBackground inside method_25394 instead.
     */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; any other button goes straight to the superclass.
        if (button != 0) {
            return super.method_25402(mouseX, mouseY, button);
        }

        if (isInsideTextArea(mouseX, mouseY)) {
            editing = true;
            return true;
        }

        // Any left click outside the text area ends editing, even one that hits a button, so
        // clicking Apply leaves the field unfocused.
        editing = false;
        for (int i = 0; i < BUTTON_COUNT; i++) {
            if (isButtonHovered(mouseX, mouseY, i)) {
                handleButtonClick(i);
                return true;
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape leaves the screen before the editing check, so it works whether or not the field
        // is focused.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }

        if (!editing) {
            return super.method_25404(keyCode, scanCode, modifiers);
        }

        // The C and V shortcuts act only while editing; outside it they fall through to the
        // superclass.
        if (class_437.method_25441() && keyCode == GLFW.GLFW_KEY_C) {
            copyCodeToClipboard();
            return true;
        }

        if (class_437.method_25441() && keyCode == GLFW.GLFW_KEY_V) {
            pasteCodeFromClipboard();
            return true;
        }

        // Removes the last character, since the buffer has no cursor; on an empty buffer the key
        // is still consumed.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            if (!codeBuffer.isEmpty()) {
                codeBuffer = codeBuffer.substring(0, codeBuffer.length() - 1);
            }
            return true;
        }

        // Both the main and keypad Enter keys apply the code, the same as the Apply button.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            applyCodeBuffer();
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!editing) {
            return super.method_25400(chr, modifiers);
        }
        // Accepts printable ASCII only, 32 (space) through 126 (tilde); tabs and non-ASCII
        // characters are passed on and never enter the buffer.
        if (chr >= 32 && chr <= 126) {
            codeBuffer += chr;
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    @Override
    public void method_25419() {
        // When field_22787 is null nothing happens and the screen stays open.
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    /**
     * The index is the button slot counted from the left and follows the label order in
     * drawButtons: Copy, Paste, Apply, Refresh, Back.
     */
    private void handleButtonClick(int index) {
        switch (index) {
            case 0 -> copyCodeToClipboard();
            case 1 -> pasteCodeFromClipboard();
            case 2 -> applyCodeBuffer();
            case 3 -> refreshCodeFromCurrentConfig();
            case 4 -> method_25419();
            default -> {
            }
        }
    }

    private void copyCodeToClipboard() {
        // Copying needs both field_22787 and its field_1774, whose method_1455 receives the text.
        if (field_22787 == null || field_22787.field_1774 == null) {
            statusText = "Copy failed.";
            return;
        }

        // A blank or whitespace-only buffer is replaced by a fresh export, which also becomes the
        // buffer, so Copy on an emptied field copies the current settings.
        String code = sanitizeCode(codeBuffer);
        if (code.isEmpty()) {
            code = ConfigShareManager.exportConfigCode(ModuleManager.get());
            codeBuffer = code;
        }

        field_22787.field_1774.method_1455(code);
        // The message is chosen after method_1455 runs, so when the export is empty as well the
        // empty string is still passed on and the status reports nothing to copy.
        statusText = code.isEmpty() ? "Nothing to copy." : "Config code copied to clipboard.";
    }

    private void pasteCodeFromClipboard() {
        if (field_22787 == null || field_22787.field_1774 == null) {
            statusText = "Paste failed.";
            return;
        }

        // The trimmed clipboard replaces the buffer outright, even when empty; it is checked as a
        // config code only when applied.
        String clipboard = sanitizeCode(field_22787.field_1774.method_1460());
        codeBuffer = clipboard;
        statusText = clipboard.isEmpty() ? "No config code found in the clipboard." : "Code pasted from the clipboard.";
    }

    private void applyCodeBuffer() {
        // Trimming here drops spaces typed around the code before import, while the buffer itself
        // keeps them.
        String code = sanitizeCode(codeBuffer);
        if (code.isEmpty()) {
            statusText = "Enter a config code first.";
            return;
        }

        // importConfigCode reports success as a boolean; on false the buffer is left as entered so
        // it can be corrected.
        boolean applied = ConfigShareManager.importConfigCode(ModuleManager.get(), code);
        statusText = applied ? "Config applied." : "Invalid config code.";

        if (applied) {
            // After a successful import the buffer is replaced by a new export, so it shows the
            // settings as they now stand rather than the text that was entered.
            codeBuffer = ConfigShareManager.exportConfigCode(ModuleManager.get());
        }
    }

    private void refreshCodeFromCurrentConfig() {
        // Overwrites any edits in the buffer; both the first method_25426 and the Refresh button
        // come through here.
        codeBuffer = ConfigShareManager.exportConfigCode(ModuleManager.get());
        statusText = codeBuffer.isEmpty() ? "Could not generate a config code." : "Loaded the current config code.";
    }

    private String sanitizeCode(String code) {
        // Maps null to the empty string, so callers can test isEmpty without a null check.
        return code == null ? "" : code.trim();
    }

    private void drawTextArea(class_332 context, ThemePreset theme, int accent) {
        context.method_25294(textAreaX, textAreaY, textAreaX + textAreaWidth, textAreaY + textAreaHeight, ColorUtil.withAlpha(theme.header, 150));
        drawBorder(context, textAreaX, textAreaY, textAreaX + textAreaWidth, textAreaY + textAreaHeight, editing ? accent : theme.border);

        // An empty buffer shows a single underscore as a placeholder; the wrap width leaves a
        // 6-unit inset on each side.
        List<String> lines = wrapCode(codeBuffer.isEmpty() ? "_" : codeBuffer, textAreaWidth - 12);
        int y = textAreaY + 6;
        // Lines that do not fit are not drawn. For a height of 154 this gives (154 - 10) / 10 = 14
        // rows, and at least one row is kept even when the area is smaller.
        int maxLines = Math.max(1, (textAreaHeight - 10) / TEXT_ROW_HEIGHT);
        for (int i = 0; i < lines.size() && i < maxLines; i++) {
            context.method_25303(field_22793, lines.get(i), textAreaX + 6, y, theme.textPrimary);
            y += TEXT_ROW_HEIGHT;
        }
    }

    private void drawButtons(class_332 context, ThemePreset theme, int accent, int mouseX, int mouseY) {
        String[] labels = {"Copy", "Paste", "Apply", "Refresh", "Back"};
        for (int i = 0; i < labels.length; i++) {
            // Buttons run left to right with an 8-unit gap; isButtonHovered uses the same formula,
            // so drawing and hit-testing agree.
            int x = buttonStartX + i * (BUTTON_WIDTH + 8);
            boolean hovered = isButtonHovered(mouseX, mouseY, i);
            int fillTop = hovered ? ColorUtil.lerpColor(theme.buttonBackground, accent, 0.18f) : theme.buttonBackground;
            int fillBottom = hovered ? ColorUtil.darken(theme.buttonBackground, 0.2f) : ColorUtil.darken(theme.buttonBackground, 0.1f);
            drawVerticalGradient(context, x, buttonY, x + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, fillTop, fillBottom);
            drawBorder(context, x, buttonY, x + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, hovered ? accent : theme.buttonBorder);
            // Labels are centred, but start no closer than 6 units to the left edge when a label
            // is wider than the button.
            int textX = x + Math.max(6, (BUTTON_WIDTH - field_22793.method_1727(labels[i])) / 2);
            context.method_25303(field_22793, labels[i], textX, buttonY + 4, theme.textPrimary);
        }
    }

    private boolean isButtonHovered(double mouseX, double mouseY, int index) {
        int x = buttonStartX + index * (BUTTON_WIDTH + 8);
        // Both edges count as inside, on the x axis and the y axis alike.
        return mouseX >= x && mouseX <= x + BUTTON_WIDTH && mouseY >= buttonY && mouseY <= buttonY + BUTTON_HEIGHT;
    }

    private boolean isInsideTextArea(double mouseX, double mouseY) {
        return mouseX >= textAreaX && mouseX <= textAreaX + textAreaWidth
                && mouseY >= textAreaY && mouseY <= textAreaY + textAreaHeight;
    }

    /**
     * Breaks the code by measured width rather than at spaces, growing each line one character at
     * a time while its width from field_22793.method_1727 stays within maxWidth. If the first 40
     * characters fit but 41 do not, end stops at 41 and the slice is the first 40 characters; if
     * the whole remainder fits, end reaches length + 1 and the slice runs to the end.
     */
    private List<String> wrapCode(String code, int maxWidth) {
        List<String> lines = new ArrayList<>();
        if (code == null || code.isEmpty()) {
            lines.add("");
            return lines;
        }

        int start = 0;
        while (start < code.length()) {
            int end = start + 1;
            while (end <= code.length() && field_22793.method_1727(code.substring(start, end)) <= maxWidth) {
                end++;
            }

            // When not even one character fits, that character still gets its own line so start
            // always advances and the loop ends.
            if (end == start + 1) {
                lines.add(code.substring(start, Math.min(code.length(), start + 1)));
                start += 1;
                continue;
            }

            int sliceEnd = Math.min(code.length(), end - 1);
            lines.add(code.substring(start, sliceEnd));
            start = sliceEnd;
        }

        return lines;
    }

    private void drawBackground(class_332 context) {
        // Passes the full screen size and the theme's background settings to BackgroundRenderer,
        // which draws behind everything else.
        BackgroundRenderer.render(context, field_22789, field_22790, ThemeManager.getPreset(), ThemeManager.getAccentColor(),
                ThemeManager.getBackgroundTop(), ThemeManager.getBackgroundBottom(), ThemeManager.getBackgroundStyle());
    }

    private void drawTopBar(class_332 context, ThemePreset theme, int accent) {
        int topColor = ColorUtil.lerpColor(theme.header, accent, 0.06f);
        int bottomColor = ColorUtil.darken(theme.header, 0.25f);
        drawVerticalGradient(context, 0, 0, field_22789, TOP_BAR_HEIGHT, topColor, bottomColor);
        // An accent line runs along the bar's bottom row, and a faint line along the very top of
        // the screen.
        context.method_25294(0, TOP_BAR_HEIGHT - 1, field_22789, TOP_BAR_HEIGHT, ColorUtil.withAlpha(accent, 85));
        context.method_25294(0, 0, field_22789, 1, ColorUtil.withAlpha(theme.textPrimary, 18));
    }

    private void drawPanelShadow(class_332 context, int left, int top, int right, int bottom) {
        int shadow = ColorUtil.withAlpha(0x000000, 85);
        // Two offset dark rectangles drawn before the panel form the shadow; the second is fainter
        // and reaches 2 units further.
        context.method_25294(left + 2, top + 3, right + PANEL_SHADOW, bottom + PANEL_SHADOW, shadow);
        context.method_25294(left + 4, top + 5, right + PANEL_SHADOW + 2, bottom + PANEL_SHADOW + 2, ColorUtil.withAlpha(0x000000, 48));
    }

    private void drawBrand(class_332 context, int accent) {
        String label = "AstorClient";
        int textWidth = field_22793.method_1727(label);
        int textHeight = field_22793.field_2000;
        // The box is sized from the measured label: it starts 6 units left of and 4 above BRAND_X
        // and BRAND_Y, is 18 units wider and 8 taller than the text, and has a 3-unit accent strip
        // on its left edge.
        int boxX = BRAND_X - 6;
        int boxY = BRAND_Y - 4;
        int boxWidth = textWidth + 18;
        int boxHeight = textHeight + 8;

        ThemePreset theme = ThemeManager.getPreset();
        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, ColorUtil.withAlpha(theme.header, 230));
        context.method_25294(boxX, boxY, boxX + 3, boxY + boxHeight, accent);
        drawBorder(context, boxX, boxY, boxX + boxWidth, boxY + boxHeight, theme.border);

        context.method_25303(field_22793, label, BRAND_X + 4, BRAND_Y, theme.textPrimary);
    }

    /**
     * Draws four 1-unit strips inside the given rectangle, so the border covers its outermost
     * pixels rather than enlarging it.
     */
    private void drawBorder(class_332 context, int left, int top, int right, int bottom, int color) {
        context.method_25294(left, top, right, top + 1, color);
        context.method_25294(left, bottom - 1, right, bottom, color);
        context.method_25294(left, top, left + 1, bottom, color);
        context.method_25294(right - 1, top, right, bottom, color);
    }

    private void drawVerticalGradient(class_332 context, int left, int top, int right, int bottom, int topColor, int bottomColor) {
        int height = bottom - top;
        if (height <= 0) {
            return;
        }
        for (int i = 0; i < height; i++) {
            // t runs from 0 on the first row to 1 on the last, so a height of 5 gives 0, 0.25,
            // 0.5, 0.75 and 1; a one-row gradient uses only the top colour and avoids dividing by
            // zero.
            float t = height == 1 ? 0f : (float) i / (height - 1);
            int color = ColorUtil.lerpColor(topColor, bottomColor, t);
            context.method_25294(left, top + i, right, top + i + 1, color);
        }
    }

    private void updateSizes() {
        // Sizes are in GUI units, which the game already scales by the window's scale factor.
        PANEL_WIDTH = 420;
        HEADER_HEIGHT = 18;
        PADDING = 10;
        BUTTON_WIDTH = 64;
        BUTTON_HEIGHT = 16;
        TOP_BAR_HEIGHT = 26;
        PANEL_SHADOW = 4;
        BRAND_X = 8;
        BRAND_Y = 6;
        TEXT_ROW_HEIGHT = 10;
    }

    private void updateLayout() {
        // The width is kept 12 units inside each window edge; for a window 300 wide PANEL_WIDTH
        // becomes 276 and panelX becomes 12.
        PANEL_WIDTH = Math.min(PANEL_WIDTH, field_22789 - 24);
        // Height is capped at 240 and otherwise is the window height less 40, for example 200 for
        // a window 240 tall.
        panelHeight = Math.min(field_22790 - 40, 240);
        panelX = (field_22789 - PANEL_WIDTH) / 2;
        panelY = (field_22790 - panelHeight) / 2;
        textAreaX = panelX + PADDING;
        // The 24 units between the header and the text area hold the hint line drawn at
        // HEADER_HEIGHT + 6.
        textAreaY = panelY + HEADER_HEIGHT + 24;
        textAreaWidth = PANEL_WIDTH - (PADDING * 2);
        // For example, 240 - 18 - 16 - 52 = 154. Small windows can make this negative.
        textAreaHeight = panelHeight - HEADER_HEIGHT - BUTTON_HEIGHT - 52;
        buttonStartX = panelX + PADDING;
        // The buttons sit PADDING above the panel's bottom edge, and the status line is placed
        // relative to buttonY.
        buttonY = panelY + panelHeight - PADDING - BUTTON_HEIGHT;
    }
}
