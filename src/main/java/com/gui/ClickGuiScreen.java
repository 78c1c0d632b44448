/*
 * Draws a full-screen grid of category panels listing modules, plus one movable settings panel for
 * a selected module, and routes mouse, wheel, key and character input to toggle modules, edit
 * their settings and bind keys. Each frame, method_25394 reads the theme into renderTheme and
 * renderAccent, widens sizes in recalculateLayout, derives columns and scroll bounds, then draws
 * the panels and finally the settings panel. method_25402 recomputes the same grid geometry to
 * hit-test rows, so the two paths must stay in step. Fields such as selectedModule, bindingModule,
 * editingSetting and draggingSetting carry modes between input events, and each change to a
 * setting or keybind is followed by saveConfig when ModuleManager.get() is non-null.
 */
package com.gui;

import com.Astor;
import com.module.Category;
import com.module.Module;
import com.module.ModuleManager;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.taltarex.ModeSetting;
import com.taltarex.Setting;
import com.taltarex.StringSetting;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;
import com.util.TextFitUtil;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

/**
 * Full-screen module browser. Each Category gets a panel in a grid. Right-clicking a module opens
 * its draggable settings panel, and the top bar holds the Theme and Config buttons. The sizes
 * below are instance fields because they are reset in updateSizes and then widened to fit text.
 */
@Environment(EnvType.CLIENT)
public class ClickGuiScreen extends class_437 {
    /**
     * Width shared by every category panel. It starts at 150 in updateSizes and only grows in
     * recalculateLayout, and both drawing and hit-testing derive the column count from it.
     */
    private int PANEL_WIDTH;
    private int HEADER_HEIGHT;
    private int ROW_HEIGHT;
    private int PADDING;
    private int GAP;
    private int TOP_MARGIN;
    /**
     * Pixels moved per unit of verticalAmount in method_25401, so an amount of 1.0 moves the grid
     * by 16.
     */
    private int SCROLL_STEP;
    /**
     * Settings panel width. It is grown to fit text, capped in recalculateLayout, and
     * settingsPanelX is clamped against it.
     */
    private int SETTINGS_WIDTH;
    private int SETTINGS_ROW_HEIGHT;
    private int SLIDER_WIDTH;
    private int SLIDER_HEIGHT;
    private int THEME_BUTTON_WIDTH;
    private int THEME_BUTTON_HEIGHT;
    private int CONFIG_BUTTON_WIDTH;
    private int CONFIG_BUTTON_HEIGHT;
    private int TOP_BAR_HEIGHT;
    private int PANEL_SHADOW;
    private int ROW_INDICATOR_WIDTH;
    private int BRAND_X;
    private int BRAND_Y;

    /**
     * Vertical offset of the whole grid, kept between minScroll and 0. Negative values move the
     * panels up.
     */
    private int scrollY = 0;
    /**
     * Most negative scrollY allowed, recomputed each frame. A value of 0 means the grid fits, and
     * wheel input then goes to the superclass.
     */
    private int minScroll = 0;
    /**
     * Module whose settings panel is shown. It is assigned only by right-clicking a module row, so
     * once opened the panel stays up and just switches modules.
     */
    private Module selectedModule;
    /**
     * Module that waits for its next key or mouse button to become its keybind. While this is
     * non-null, that next press is consumed as the binding.
     */
    private Module bindingModule;
    /**
     * String setting that receives typed characters. Each edit writes editingBuffer back to it at
     * once, so the buffer and the value match.
     */
    private StringSetting editingSetting;
    private String editingBuffer = "";
    /**
     * Int setting whose slider follows the cursor in method_25403 until button 0 is released.
     */
    private IntSetting draggingSetting;
    /**
     * True while the settings header is being dragged with button 0.
     */
    private boolean draggingPanel;
    /**
     * Distance from the panel's top-left corner to the grab point. It is kept so the panel does
     * not jump to put its corner under the cursor.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Top-left corner of the settings panel. It keeps the dragged position across method_25426
     * calls and is only clamped there.
     */
    private int settingsPanelX;
    private int settingsPanelY;
    /**
     * Set by the first method_25426 call, so later calls keep the dragged position instead of
     * docking the panel at the right edge again.
     */
    private boolean settingsPosInit;
    /**
     * Theme preset and accent captured at the start of each frame, so every draw helper uses the
     * same colours. They stay null until the first frame assigns them.
     */
    private ThemePreset renderTheme;
    private int renderAccent;

    public ClickGuiScreen() {
        super(class_2561.method_43470("AstorClient Click GUI"));
    }

    /**
     * Sizes are in GUI units, which the game already scales by the window's scale factor.
     */
    private void updateSizes() {
        // These base values are the floor that recalculateLayout widens from. Changing one moves
        // every position derived from it, including the slider, the buttons and the scroll bounds.
        PANEL_WIDTH = 150;
        HEADER_HEIGHT = 18;
        ROW_HEIGHT = 14;
        PADDING = 6;
        GAP = 12;
        TOP_MARGIN = 30;
        SCROLL_STEP = 16;
        SETTINGS_WIDTH = 220;
        SETTINGS_ROW_HEIGHT = 22;
        SLIDER_WIDTH = 90;
        SLIDER_HEIGHT = 4;
        THEME_BUTTON_WIDTH = 72;
        THEME_BUTTON_HEIGHT = 16;
        CONFIG_BUTTON_WIDTH = 72;
        CONFIG_BUTTON_HEIGHT = 16;
        TOP_BAR_HEIGHT = 26;
        PANEL_SHADOW = 4;
        ROW_INDICATOR_WIDTH = 2;
        BRAND_X = 8;
        BRAND_Y = 6;
    }

    /**
     * Widens the panels to fit their text and only ever grows the widths. The widths are reset to
     * the base only by updateSizes in init.
     */
    private void recalculateLayout() {
        // Scans every module in all groups, so all panels share one width and the columns stay
        // aligned.
        int maxModuleWidth = 0;
        if (ModuleManager.get() != null) {
            for (Module module : ModuleManager.get().getAll()) {
                maxModuleWidth = Math.max(maxModuleWidth, field_22793.method_1727(module.getName()));
            }
        }
        // Adds two paddings and 22 px to the widest name. A 100 px name gives 100 + 12 + 22 = 134,
        // which stays at the 150 base.
        PANEL_WIDTH = Math.max(PANEL_WIDTH, maxModuleWidth + PADDING * 2 + 22);
        // With no module selected, the width is at least 220 and is otherwise left as it was.
        if (selectedModule == null) {
            SETTINGS_WIDTH = Math.max(SETTINGS_WIDTH, 220);
            return;
        }
        // Takes the widest of the module title, the Keybind label, the current keybind text and
        // each setting's name and shown value.
        int maxSettingWidth = field_22793.method_1727(selectedModule.getName());
        maxSettingWidth = Math.max(maxSettingWidth, field_22793.method_1727("Keybind"));
        maxSettingWidth = Math.max(maxSettingWidth, field_22793.method_1727(selectedModule.getKeybind().toString()));
        for (Setting<?> setting : selectedModule.settings) {
            maxSettingWidth = Math.max(maxSettingWidth, field_22793.method_1727(setting.name));
            // Values are measured as they are drawn: On or Off for booleans, formatIntValue for
            // ints (so 2500 on a delay setting is measured as 2.5s), the mode string, and the
            // string value with a trailing underscore while it is edited.
            if (setting instanceof BooleanSetting boolSetting) {
                maxSettingWidth = Math.max(maxSettingWidth, field_22793.method_1727(boolSetting.getValue() ? "On" : "Off"));
                continue;
            }
            if (setting instanceof IntSetting intSetting) {
                maxSettingWidth = Math.max(maxSettingWidth, field_22793.method_1727(formatIntValue(intSetting)));
                continue;
            }
            if (setting instanceof ModeSetting modeSetting) {
                maxSettingWidth = Math.max(maxSettingWidth, field_22793.method_1727(modeSetting.getValue()));
                continue;
            }
            if (setting instanceof StringSetting stringSetting) {
                maxSettingWidth = Math.max(maxSettingWidth, field_22793.method_1727(formatStringValue(stringSetting)));
            }
        }
        // Leaves room for the slider, four paddings and 48 px beside the widest text. This is
        // 90 + 24 + 48 = 162, so a 100 px label yields 262.
        int extraSpace = SLIDER_WIDTH + PADDING * 4 + 48;
        // This only grows the width, so a module with short text keeps a width that another module
        // widened earlier, until updateSizes runs again.
        SETTINGS_WIDTH = Math.max(SETTINGS_WIDTH, Math.max(maxSettingWidth + extraSpace, 220));
        // The cap comes after the growth, so on a narrow window the width can shrink. With
        // field_22789 = 200 the cap is max(220, 188) = 220, so 220 is the floor even when it is
        // wider than the window.
        SETTINGS_WIDTH = Math.min(SETTINGS_WIDTH, Math.max(220, this.field_22789 - GAP));
    }

    @Override
    protected void method_25426() {
        // Resets every size to its base. This drops earlier widening until the next render
        // recalculates it.
        updateSizes();
        // Docks the panel only on the first call. Later calls keep the position and just clamp it
        // into the current bounds.
        if (!settingsPosInit) {
            // Right-aligned with a GAP margin. With field_22789 = 800 and the 220 base width, x =
            // 800 - 220 - 12 = 568 and y = 30.
            settingsPanelX = this.field_22789 - SETTINGS_WIDTH - GAP;
            settingsPanelY = TOP_MARGIN;
            settingsPosInit = true;
        }
        clampSettingsPosition();
        super.method_25426();
    }

    /**
     * Draws from back to front: background, top bar, brand, buttons, category panels, then the
     * settings panel, so the settings panel covers any category panel it overlaps. The superclass
     * draws last.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The theme is read fresh every frame, so a preset or accent change shows on the next
        // frame.
        renderTheme = ThemeManager.getPreset();
        renderAccent = ThemeManager.getAccentColor();
        drawBackground(context);
        drawTopBar(context);
        drawBrand(context);
        drawConfigButton(context, mouseX, mouseY);
        drawThemeButton(context, mouseX, mouseY);
        // ModuleManager is initialised lazily before getMaxModulesPerCategory and the getGroup
        // calls below need it. getGroup in the loop has no null check of its own.
        if (ModuleManager.get() == null) {
            ModuleManager.init();
        }

        Category[] categories = Category.values();
        // Widening must come before cols is computed, because cols divides by the possibly larger
        // PANEL_WIDTH.
        recalculateLayout();
        int maxModules = getMaxModulesPerCategory(categories);
        // Counts the columns that fit after a leading GAP. With field_22789 = 800 and PANEL_WIDTH
        // = 150 this is (800 - 12) / 162 = 4, and it is never below 1 on a tiny window.
        int cols = Math.max(1, (this.field_22789 - GAP) / (PANEL_WIDTH + GAP));
        // Every panel takes the height of the largest category so the rows line up. Ten modules
        // give 18 + 6 + 140 + 6 = 170.
        int panelHeight = HEADER_HEIGHT + PADDING + maxModules * ROW_HEIGHT + PADDING;
        // Ceiling division, so 7 categories in 4 columns need 2 rows.
        int rows = (categories.length + cols - 1) / cols;
        int totalHeight = rows * (panelHeight + GAP) - GAP;
        // The negative of how far the grid overflows the bottom. With field_22790 = 400, 2 rows of
        // 170 give a total of 352, and 400 - (30 + 352 + 12) = 6, so minScroll is min(0, 6) = 0
        // and scrolling is off.
        minScroll = Math.min(0, this.field_22790 - (TOP_MARGIN + totalHeight + GAP));
        // Re-clamped after each layout, so scrollY stays valid when the window grows or the grid
        // gets shorter.
        scrollY = clamp(scrollY, minScroll, 0);

        for (int i = 0; i < categories.length; i++) {
            Category category = categories[i];
            List<Module> modules = ModuleManager.get().getGroup(category);
            int col = i % cols;
            int row = i / cols;
            int x = GAP + col * (PANEL_WIDTH + GAP);
            int y = TOP_MARGIN + scrollY + row * (panelHeight + GAP);
            // Skips panels lying wholly above or below the visible range. The click loop applies
            // the same test, so hidden panels can't be clicked.
            if (y + panelHeight < 0 || y > this.field_22790) continue;
            drawPanel(context, x, y, panelHeight, category, modules, mouseX, mouseY);
        }

        // Clamped again because getSettingsHeight and SETTINGS_WIDTH may have changed since the
        // last frame.
        clampSettingsPosition();
        drawSettings(context, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn by drawBackground during rendering.
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Handles a press in a fixed order: a pending keybind capture takes any button first, then
     * only buttons 0 and 1 go on, to Config, Theme, the settings panel and finally the module
     * rows. The first match returns true.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any button number becomes the binding, including ones other than 0 and 1, which is why
        // this check comes before the button filter.
        if (bindingModule != null) {
            bindingModule.getKeybind().setMouseButton(button);
            bindingModule = null;
            if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
            return true;
        }
        if (button != 0 && button != 1) {
            return super.method_25402(mouseX, mouseY, button);
        }
        if (ModuleManager.get() == null) return super.method_25402(mouseX, mouseY, button);

        // The two buttons don't overlap, because Config ends 8 px before Theme starts, so this
        // order matters only if those sizes change.
        if (button == 0 && isConfigButtonClick(mouseX, mouseY)) {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new ConfigCodeScreen(this));
            }
            return true;
        }

        if (button == 0 && isThemeButtonClick(mouseX, mouseY)) {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new ThemeScreen(this));
            }
            return true;
        }

        // The settings panel is checked before the module rows, so a click on it never reaches a
        // panel underneath. handleSettingsClick returns false on the header band, which lets the
        // header start a drag.
        if (selectedModule != null) {
            if (handleSettingsClick(mouseX, mouseY, button)) return true;
            if (button == 0 && isInsideSettingsHeader(mouseX, mouseY)) {
                draggingPanel = true;
                // The grab offset is stored so method_25403 keeps the same point of the panel
                // under the cursor.
                dragOffsetX = (int) mouseX - settingsX();
                dragOffsetY = (int) mouseY - settingsY();
                return true;
            }
        }

        // Repeats the render geometry without calling recalculateLayout, so it uses PANEL_WIDTH as
        // the last frame widened it.
        Category[] categories = Category.values();
        int maxModules = getMaxModulesPerCategory(categories);
        int cols = Math.max(1, (this.field_22789 - GAP) / (PANEL_WIDTH + GAP));
        int panelHeight = HEADER_HEIGHT + PADDING + maxModules * ROW_HEIGHT + PADDING;

        for (int i = 0; i < categories.length; i++) {
            Category category = categories[i];
            List<Module> modules = ModuleManager.get().getGroup(category);
            int col = i % cols;
            int row = i / cols;
            int x = GAP + col * (PANEL_WIDTH + GAP);
            int y = TOP_MARGIN + scrollY + row * (panelHeight + GAP);
            if (y + panelHeight < 0 || y > this.field_22790) continue;

            // A row's hit range includes rowY + ROW_HEIGHT, which is the next row's top, so on
            // that shared line the earlier row wins.
            int startY = y + HEADER_HEIGHT + PADDING;
            for (int m = 0; m < modules.size(); m++) {
                int rowY = startY + m * ROW_HEIGHT;
                if (mouseX >= x + PADDING && mouseX <= x + PANEL_WIDTH - PADDING
                        && mouseY >= rowY && mouseY <= rowY + ROW_HEIGHT) {
                    Module target = modules.get(m);
                    // Left click toggles the module. Right click selects it and clears the text
                    // edit and slider drag left over from the previous module.
                    if (button == 0) {
                        target.toggle();
                    } else {
                        selectedModule = target;
                        bindingModule = null;
                        editingSetting = null;
                        editingBuffer = "";
                        draggingSetting = null;
                    }
                    return true;
                }
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel input is passed on when the grid fits. Otherwise the cast truncates the step: an
        // amount of -1.0 moves by -16, 0.5 moves by 8 and 0.05 moves by 0, and the result is
        // clamped into minScroll..0.
        if (minScroll == 0) return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        scrollY = clamp(scrollY + (int) (verticalAmount * SCROLL_STEP), minScroll, 0);
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // Slider dragging takes precedence over panel dragging, and both follow button 0 only.
        if (draggingSetting != null && button == 0) {
            setIntSettingFromMouse(draggingSetting, mouseX);
            return true;
        }
        if (draggingPanel && button == 0) {
            // The new corner is the cursor minus the grab offset, kept inside the window. When the
            // panel is larger than the window, clamp yields 0.
            settingsPanelX = clamp((int) mouseX - dragOffsetX, 0, this.field_22789 - SETTINGS_WIDTH);
            settingsPanelY = clamp((int) mouseY - dragOffsetY, 0, this.field_22790 - getSettingsHeight());
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releasing button 0 ends whichever drag is active, the slider first.
        if (button == 0 && draggingSetting != null) {
            draggingSetting = null;
            return true;
        }
        if (button == 0 && draggingPanel) {
            draggingPanel = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Keys are handled in this order: keybind capture, then text editing, then the close key,
        // then the superclass.
        if (bindingModule != null) {
            // Escape cancels the capture and keeps the old binding, Backspace or Delete clears the
            // binding, and any other key, modifiers included, becomes the binding.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                bindingModule = null;
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE || keyCode == GLFW.GLFW_KEY_DELETE) {
                bindingModule.getKeybind().clear();
                bindingModule = null;
                if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
                return true;
            }
            bindingModule.getKeybind().setKey(keyCode);
            bindingModule = null;
            if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
            return true;
        }
        // Only Backspace and the confirm keys are handled here. Printable input is added in
        // method_25400, and other keys fall through.
        if (editingSetting != null) {
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                // Removes one character and writes it through at once. On an empty buffer it
                // changes nothing but still consumes the key.
                if (!editingBuffer.isEmpty()) {
                    editingBuffer = editingBuffer.substring(0, editingBuffer.length() - 1);
                    editingSetting.setValue(editingBuffer);
                    if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
                }
                return true;
            }
            // Enter, keypad Enter and Escape all just stop editing. Escape restores nothing,
            // because every keystroke was already stored and saved.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
                editingSetting = null;
                return true;
            }
        }
        // In the game a key pressed in a screen never reaches the key bindings, so the screen closes
        // itself on the key that opens it. While a setting is edited it stays open, as that key
        // (Right Shift by default) also types capitals.
        if (editingSetting == null && Astor.INSTANCE.openGuiKey.method_1417(keyCode, scanCode)) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // While a setting is edited, every character is consumed. Only printable ASCII from 32 to
        // 126 is appended, and each accepted one saves the config.
        if (editingSetting != null) {
            if (chr >= 32 && chr <= 126) {
                // Typing a then b into an empty buffer sets the value to a, then to ab, saving
                // twice.
                editingBuffer += chr;
                editingSetting.setValue(editingBuffer);
                if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
            }
            return true;
        }
        return super.method_25400(chr, modifiers);
    }

    /**
     * Delegates to BackgroundRenderer with this frame's theme and the ThemeManager gradient
     * colours and style.
     */
    private void drawBackground(class_332 context) {
        BackgroundRenderer.render(context, this.field_22789, this.field_22790, renderTheme, renderAccent,
            ThemeManager.getBackgroundTop(), ThemeManager.getBackgroundBottom(), ThemeManager.getBackgroundStyle());
    }

    /**
     * Draws one category panel at x, y: shadow, body, header gradient, accent rule, count badge,
     * then one row per module. height is the shared panel height, so short lists leave empty space
     * at the bottom.
     */
    private void drawPanel(class_332 context, int x, int y, int height, Category category,
                           List<Module> modules, int mouseX, int mouseY) {
        int panelRight = x + PANEL_WIDTH;
        int panelBottom = y + height;
        drawPanelShadow(context, x, y, panelRight, panelBottom);
        context.method_25294(x, y, panelRight, panelBottom, renderTheme.panel);
        // The header blends 8% toward the accent at the top and darkens 25% at the bottom, the
        // same recipe as drawSettings.
        int headerTop = ColorUtil.lerpColor(renderTheme.header, renderAccent, 0.08f);
        int headerBottom = ColorUtil.darken(renderTheme.header, 0.25f);
        drawVerticalGradient(context, x, y, panelRight, y + HEADER_HEIGHT, headerTop, headerBottom);
        context.method_25294(x, y + HEADER_HEIGHT - 1, panelRight, y + HEADER_HEIGHT, ColorUtil.withAlpha(renderAccent, 64));
        context.method_25294(x + 1, y + HEADER_HEIGHT + 1, panelRight - 1, y + HEADER_HEIGHT + 2, ColorUtil.withAlpha(renderTheme.textPrimary, 16));
        drawBorder(context, x, y, panelRight, panelBottom, renderTheme.border);

        // The title gets the panel width minus both paddings and 26 px kept for the count badge.
        TextFitUtil.drawFit(context, field_22793, category.toString(), x + PADDING, y + 5,
            renderTheme.textPrimary, Math.max(0, PANEL_WIDTH - PADDING * 2 - 26));

        String count = String.valueOf(modules.size());
        // The badge is the count text plus 4 px on each side, right-aligned at the padding, so a
        // count 12 px wide gives a 20 px badge.
        int countWidth = field_22793.method_1727(count) + 8;
        int countLeft = panelRight - PADDING - countWidth;
        context.method_25294(countLeft, y + 4, panelRight - PADDING, y + HEADER_HEIGHT - 4, ColorUtil.withAlpha(renderAccent, 36));
        drawBorder(context, countLeft, y + 4, panelRight - PADDING, y + HEADER_HEIGHT - 4, ColorUtil.withAlpha(renderAccent, 85));
        context.method_25303(field_22793, count, countLeft + 4, y + 5, renderTheme.textPrimary);

        // An empty category shows a placeholder and no rows, but it keeps the full shared height.
        if (modules.isEmpty()) {
            context.method_25303(field_22793, "No modules", x + PADDING, y + HEADER_HEIGHT + PADDING, renderTheme.textMuted);
            return;
        }

        int listY = y + HEADER_HEIGHT + PADDING;
        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);
            int rowY = listY + i * ROW_HEIGHT;
            int rowRight = x + PANEL_WIDTH - PADDING;
            int rowBottom = rowY + ROW_HEIGHT - 1;
            int rowLeft = x + PADDING;
            // Hover ends at rowBottom, one pixel above the next row, while the click test in
            // method_25402 reaches rowY + ROW_HEIGHT.
            boolean hovered = mouseX >= rowLeft && mouseX <= rowRight && mouseY >= rowY && mouseY <= rowBottom;
            int rowColor;
            // Active rows use the accent at alpha 50, or 72 when hovered. Inactive rows use the
            // primary text colour at 24, or 38 when hovered.
            if (module.isActive()) {
                rowColor = ColorUtil.withAlpha(renderAccent, hovered ? 72 : 50);
            } else if (hovered) {
                rowColor = ColorUtil.withAlpha(renderTheme.textPrimary, 38);
            } else {
                rowColor = ColorUtil.withAlpha(renderTheme.textPrimary, 24);
            }
            context.method_25294(rowLeft, rowY + 1, rowRight, rowBottom, rowColor);
            // The 2 px indicator shows in the accent colour for active rows and in a faded
            // secondary colour for hovered inactive rows.
            if (module.isActive() || hovered) {
                int indicatorColor = module.isActive() ? renderAccent : ColorUtil.withAlpha(renderTheme.textSecondary, 160);
                context.method_25294(rowLeft, rowY + 1, rowLeft + ROW_INDICATOR_WIDTH, rowBottom, indicatorColor);
            }
            int color = module.isActive() ? renderAccent : renderTheme.textSecondary;
            // The name starts 6 px in to clear the indicator and is fitted to the rest of the row.
            TextFitUtil.drawFit(context, field_22793, module.getName(), rowLeft + 6, rowY + 2,
                color, Math.max(0, rowRight - (rowLeft + 6)));
        }
    }

    /**
     * Draws nothing until a module is selected. The row layout mirrors handleSettingsClick: the
     * keybind row first, then one SETTINGS_ROW_HEIGHT row per setting in list order.
     */
    private void drawSettings(class_332 context, int mouseX, int mouseY) {
        if (selectedModule == null) return;
        int x = settingsX();
        int y = settingsY();
        int height = getSettingsHeight();
        drawPanelShadow(context, x, y, x + SETTINGS_WIDTH, y + height);
        context.method_25294(x, y, x + SETTINGS_WIDTH, y + height, renderTheme.panel);
        int headerTop = ColorUtil.lerpColor(renderTheme.header, renderAccent, 0.08f);
        int headerBottom = ColorUtil.darken(renderTheme.header, 0.25f);
        drawVerticalGradient(context, x, y, x + SETTINGS_WIDTH, y + HEADER_HEIGHT, headerTop, headerBottom);
        context.method_25294(x, y + HEADER_HEIGHT - 1, x + SETTINGS_WIDTH, y + HEADER_HEIGHT, ColorUtil.withAlpha(renderAccent, 64));
        context.method_25294(x + 1, y + HEADER_HEIGHT + 1, x + SETTINGS_WIDTH - 1, y + HEADER_HEIGHT + 2, ColorUtil.withAlpha(renderTheme.textPrimary, 16));
        drawBorder(context, x, y, x + SETTINGS_WIDTH, y + height, renderTheme.border);

        context.method_25303(field_22793, selectedModule.getName(), x + PADDING, y + 5, renderTheme.textPrimary);

        int listY = y + HEADER_HEIGHT + PADDING;
        int keybindRowY = listY;
        int keybindLeft = x + PADDING;
        int keybindRight = x + SETTINGS_WIDTH - PADDING;
        boolean keybindHovered = mouseX >= keybindLeft && mouseX <= keybindRight
                && mouseY >= keybindRowY && mouseY <= keybindRowY + SETTINGS_ROW_HEIGHT;
        int keybindColor = ColorUtil.withAlpha(renderTheme.header, 82);
        if (keybindHovered) keybindColor = ColorUtil.withAlpha(renderAccent, 40);
        // Capture mode overrides hover, so the row stays highlighted while it waits for input.
        if (bindingModule == selectedModule) keybindColor = ColorUtil.withAlpha(renderAccent, 52);
        context.method_25294(keybindLeft, keybindRowY + 1, keybindRight, keybindRowY + SETTINGS_ROW_HEIGHT - 1, keybindColor);
        String keybindLabel = "Keybind";
        String keybindValue = bindingModule == selectedModule
                ? "Press a key or mouse button..."
                : selectedModule.getKeybind().toString();
        // The value is fitted to the row minus the label and 12 px, measured, then drawn
        // right-aligned at the panel's right padding.
        int keybindValueWidth = field_22793.method_1727(TextFitUtil.fit(keybindValue, field_22793,
            Math.max(0, keybindRight - keybindLeft - field_22793.method_1727(keybindLabel) - 12)));
        keybindValue = TextFitUtil.fit(keybindValue, field_22793,
            Math.max(0, keybindRight - keybindLeft - field_22793.method_1727(keybindLabel) - 12));
        int keybindValueX = x + SETTINGS_WIDTH - PADDING - keybindValueWidth;
        context.method_25303(field_22793, keybindLabel, x + PADDING, keybindRowY + 2,
            renderTheme.textSecondary);
        context.method_25303(field_22793, keybindValue, keybindValueX, keybindRowY + 2,
            renderTheme.textSecondary);

        listY += SETTINGS_ROW_HEIGHT;
        for (int i = 0; i < selectedModule.settings.size(); i++) {
            Setting<?> setting = selectedModule.settings.get(i);
            int rowY = listY + i * SETTINGS_ROW_HEIGHT;
            int rowLeft = x + PADDING;
            int rowRight = x + SETTINGS_WIDTH - PADDING;
            boolean hovered = mouseX >= rowLeft && mouseX <= rowRight
                    && mouseY >= rowY && mouseY <= rowY + SETTINGS_ROW_HEIGHT;
            // Rows alternate between alpha 82 and 70. Hover overrides that, and the edited setting
            // overrides both.
            int rowColor = (i % 2 == 0) ? ColorUtil.withAlpha(renderTheme.header, 82) : ColorUtil.withAlpha(renderTheme.header, 70);
            if (hovered) rowColor = ColorUtil.withAlpha(renderAccent, 40);
            if (setting == editingSetting) rowColor = ColorUtil.withAlpha(renderAccent, 52);
            context.method_25294(rowLeft, rowY + 1, rowRight, rowY + SETTINGS_ROW_HEIGHT - 1, rowColor);

            // For every typed row, the label is cut to end 12 px before the slider's start, even
            // in rows without a slider, so the labels line up in one column.
            if (setting instanceof IntSetting intSetting) {
                String label = TextFitUtil.fit(setting.name, field_22793,
                    Math.max(0, sliderX() - (x + PADDING) - 12));
                String valueText = formatIntValue(intSetting);
                int sliderX = sliderX();
                // rowRight - sliderX equals SLIDER_WIDTH, so the value text fits in SLIDER_WIDTH -
                // 8 (82 px). It is drawn 6 px left of the slider.
                int valueX = sliderX - 6 - field_22793.method_1727(TextFitUtil.fit(valueText, field_22793,
                    Math.max(0, rowRight - sliderX - 8)));
                valueText = TextFitUtil.fit(valueText, field_22793, Math.max(0, rowRight - sliderX - 8));
                context.method_25303(field_22793, label, x + PADDING, rowY + 2,
                    renderTheme.textSecondary);
                context.method_25303(field_22793, valueText, valueX, rowY + 2,
                    renderTheme.textSecondary);
                drawSlider(context, intSetting, sliderX, sliderY(rowY));
            } else if (setting instanceof ModeSetting modeSetting) {
                String label = TextFitUtil.fit(setting.name, field_22793,
                    Math.max(0, sliderX() - (x + PADDING) - 12));
                String valueText = modeSetting.getValue();
                int valueWidth = field_22793.method_1727(TextFitUtil.fit(valueText, field_22793,
                    Math.max(0, rowRight - sliderX() - 8)));
                valueText = TextFitUtil.fit(valueText, field_22793, Math.max(0, rowRight - sliderX() - 8));
                int valueX = x + SETTINGS_WIDTH - PADDING - valueWidth;
                context.method_25303(field_22793, label, x + PADDING, rowY + 2,
                    renderTheme.textSecondary);
                context.method_25303(field_22793, valueText, valueX, rowY + 2, renderAccent);
            } else if (setting instanceof StringSetting stringSetting) {
                String label = TextFitUtil.fit(setting.name, field_22793,
                    Math.max(0, sliderX() - (x + PADDING) - 12));
                String valueText = formatStringValue(stringSetting);
                int valueWidth = field_22793.method_1727(TextFitUtil.fit(valueText, field_22793,
                    Math.max(0, rowRight - sliderX() - 8)));
                valueText = TextFitUtil.fit(valueText, field_22793, Math.max(0, rowRight - sliderX() - 8));
                int valueX = x + SETTINGS_WIDTH - PADDING - valueWidth;
                int color = setting == editingSetting ? renderTheme.textPrimary : renderTheme.textSecondary;
                context.method_25303(field_22793, label, x + PADDING, rowY + 2,
                    renderTheme.textSecondary);
                context.method_25303(field_22793, valueText, valueX, rowY + 2, color);
            } else {
                String label = formatSetting(setting);
                label = TextFitUtil.fit(label, field_22793, Math.max(0, sliderX() - (x + PADDING) - 12));
                int color = renderTheme.textSecondary;
                if (setting instanceof BooleanSetting boolSetting) {
                    color = boolSetting.getValue() ? renderAccent : renderTheme.textSecondary;
                }
                if (setting == editingSetting) color = renderTheme.textPrimary;
                context.method_25303(field_22793, label, x + PADDING, rowY + 2, color);
            }
        }
    }

    /**
     * Places the fill and the knob by the value's fraction of min..max. Min 0, max 200 and value
     * 50 give 0.25, and the knob sits round(22.5) = 23 px in. If min equals max, range becomes 1
     * and the knob sits at the start.
     */
    private void drawSlider(class_332 context, IntSetting setting, int sliderX, int sliderY) {
        int sliderRight = sliderX + SLIDER_WIDTH;
        int sliderBottom = sliderY + SLIDER_HEIGHT;
        int min = setting.getMin();
        int max = setting.getMax();
        int range = Math.max(1, max - min);
        float percent = (float) (setting.getValue() - min) / range;
        int knobX = sliderX + Math.round(percent * SLIDER_WIDTH);
        int trackColor = ColorUtil.withAlpha(renderTheme.textMuted, 112);
        context.method_25294(sliderX, sliderY, sliderRight, sliderBottom, trackColor);
        context.method_25294(sliderX, sliderY, knobX, sliderBottom, renderAccent);
        // The knob is an 8 px faded halo with a 4 px solid core on top, and both reach past the
        // track above and below.
        context.method_25294(knobX - 4, sliderY - 3, knobX + 4, sliderBottom + 3, ColorUtil.withAlpha(renderAccent, 112));
        context.method_25294(knobX - 2, sliderY - 2, knobX + 2, sliderBottom + 2, renderTheme.textPrimary);
    }

    /**
     * Returns false only outside the panel or on its header band, which leaves those clicks to
     * header dragging and the module rows. Any click inside the list area returns true, even below
     * the last row, so the panel swallows it.
     */
    private boolean handleSettingsClick(double mouseX, double mouseY, int button) {
        int x = settingsX();
        int y = settingsY();
        int height = getSettingsHeight();
        if (mouseX < x || mouseX > x + SETTINGS_WIDTH || mouseY < y || mouseY > y + height) return false;

        if (mouseY < y + HEADER_HEIGHT + PADDING) return false;
        int listY = y + HEADER_HEIGHT + PADDING;
        int keybindRowY = listY;
        // On the keybind row, right click clears the binding and saves. Left click enters capture
        // mode, which the next mouse or key press completes.
        if (mouseY >= keybindRowY && mouseY <= keybindRowY + SETTINGS_ROW_HEIGHT) {
            editingSetting = null;
            editingBuffer = "";
            draggingSetting = null;
            if (button == 1) {
                selectedModule.getKeybind().clear();
                bindingModule = null;
                if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
            } else {
                bindingModule = selectedModule;
            }
            return true;
        }

        listY += SETTINGS_ROW_HEIGHT;
        for (int i = 0; i < selectedModule.settings.size(); i++) {
            int rowY = listY + i * SETTINGS_ROW_HEIGHT;
            if (mouseY < rowY || mouseY > rowY + SETTINGS_ROW_HEIGHT) continue;
            Setting<?> setting = selectedModule.settings.get(i);
            // Ends any text edit or slider drag before acting on the row that was hit. On a shared
            // boundary line, the earlier row wins.
            editingSetting = null;
            editingBuffer = "";
            draggingSetting = null;
            if (setting instanceof BooleanSetting boolSetting) {
                boolSetting.setValue(!boolSetting.getValue());
                if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
                return true;
            }
            if (setting instanceof IntSetting intSetting) {
                int sliderX = sliderX();
                int sliderY = sliderY(rowY);
                int sliderRight = sliderX + SLIDER_WIDTH;
                int sliderBottom = sliderY + SLIDER_HEIGHT;
                // The slider's hit box reaches 4 px above and below the 4 px track. A click there
                // jumps to that point, and button 0 also starts a drag.
                if (mouseX >= sliderX && mouseX <= sliderRight && mouseY >= sliderY - 4 && mouseY <= sliderBottom + 4) {
                    setIntSettingFromMouse(intSetting, mouseX);
                    if (button == 0) draggingSetting = intSetting;
                    if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
                    return true;
                }
                // Elsewhere in the row, left click adds 1 and right click subtracts 1 through
                // setValue.
                int delta = button == 0 ? 1 : -1;
                intSetting.setValue(intSetting.getValue() + delta);
                if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
                return true;
            }
            if (setting instanceof ModeSetting modeSetting) {
                // Left click cycles forward and right click backward.
                modeSetting.cycle(button == 0 ? 1 : -1);
                if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
                return true;
            }
            if (setting instanceof StringSetting stringSetting) {
                // Right click fills the value through setStringFromHand. Left click starts editing
                // from the current value, with null treated as empty.
                if (button == 1) {
                    setStringFromHand(stringSetting);
                    if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
                    return true;
                }
                editingSetting = stringSetting;
                editingBuffer = stringSetting.getValue() == null ? "" : stringSetting.getValue();
                return true;
            }
        }
        return true;
    }

    /**
     * Only booleans and modes get a value suffix, so a true boolean named Sprint reads Sprint: On.
     */
    private String formatSetting(Setting<?> setting) {
        if (setting instanceof BooleanSetting boolSetting) {
            return setting.name + ": " + (boolSetting.getValue() ? "On" : "Off");
        }
        if (setting instanceof ModeSetting modeSetting) {
            return setting.name + ": " + modeSetting.getValue();
        }
        return setting.name;
    }

    private String formatStringValue(StringSetting setting) {
        // Null becomes empty. The underscore marks the caret only on the setting being edited, and
        // recalculateLayout measures it as well.
        String value = setting.getValue() == null ? "" : setting.getValue();
        if (setting == editingSetting) value = value + "_";
        return value;
    }

    private String formatIntValue(IntSetting setting) {
        // Lower-casing with Locale.ROOT keeps the substring match independent of the system
        // locale.
        String name = setting.name.toLowerCase(Locale.ROOT);
        int value = setting.getValue();
        // Names containing level or seviye show 0 as Any and 3 as Level 3. This check runs first,
        // so a name that also contains delay is still shown as a level.
        if (containsAny(name, "level", "seviye")) {
            return value == 0 ? "Any" : "Level " + value;
        }
        // Names containing delay, cooldown, gecikme or bekleme go through formatDelay. Any other
        // name shows the bare number.
        if (containsAny(name, "delay", "cooldown", "gecikme", "bekleme")) {
            return formatDelay(value);
        }
        return String.valueOf(value);
    }

    /**
     * From 1000 up, shows seconds with one truncated decimal: 2500 gives 2.5s, 2000 gives 2s and
     * 1999 gives 1.9s. Smaller and negative values stay in milliseconds, such as 250ms.
     */
    private String formatDelay(int value) {
        if (value >= 1000) {
            int seconds = value / 1000;
            int tenths = (value % 1000) / 100;
            return tenths == 0 ? seconds + "s" : seconds + "." + tenths + "s";
        }
        return value + "ms";
    }

    /**
     * Maps the cursor, clamped to the track, to a fraction and rounds it to a value. With min 0
     * and max 200, a cursor 45 px in gives 0.5 and then 100. Only the x position matters, so the
     * slider row itself isn't needed.
     */
    private void setIntSettingFromMouse(IntSetting setting, double mouseX) {
        int sliderX = sliderX();
        int sliderRight = sliderX + SLIDER_WIDTH;
        double clamped = Math.max(sliderX, Math.min(sliderRight, mouseX));
        double percent = (clamped - sliderX) / SLIDER_WIDTH;
        // Each of the 90 track pixels moves about range / 90 units, so a range of 200 moves
        // roughly 2 per pixel.
        int range = Math.max(1, setting.getMax() - setting.getMin());
        int value = setting.getMin() + (int) Math.round(percent * range);
        setting.setValue(value);
        if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
    }

    /**
     * Leaves the setting unchanged when client.field_1724 is null or method_7960 is true for the
     * stack. Otherwise it stores the string form of what class_7923.field_41178.method_10221
     * returns for the stack's item.
     */
    private void setStringFromHand(StringSetting setting) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        class_1799 stack = client.field_1724.method_6047();
        if (stack.method_7960()) return;
        setting.setValue(class_7923.field_41178.method_10221(stack.method_7909()).toString());
        if (ModuleManager.get() != null) ModuleManager.get().saveConfig();
    }

    private int settingsX() {
        return settingsPanelX;
    }

    private int settingsY() {
        return settingsPanelY;
    }

    /**
     * The slider ends at the panel's right padding. With the panel at x 568 and width 220, it
     * starts at 568 + 220 - 6 - 90 = 692.
     */
    private int sliderX() {
        return settingsX() + SETTINGS_WIDTH - PADDING - SLIDER_WIDTH;
    }

    private int sliderY(int rowY) {
        // The slider sits a fixed 8 px above the row bottom, which leaves 4 px below a
        // 4 px track.
        return rowY + SETTINGS_ROW_HEIGHT - 8;
    }

    /**
     * Starts at 1, so panels keep one row of height, room for the No modules line, even when every
     * group is empty or ModuleManager.get() is null.
     */
    private int getMaxModulesPerCategory(Category[] categories) {
        int max = 1;
        if (ModuleManager.get() == null) return max;
        for (Category category : categories) {
            int size = ModuleManager.get().getGroup(category).size();
            if (size > max) max = size;
        }
        return max;
    }

    /**
     * Draws 1 px edges inside the rectangle, so the border covers the outermost pixels of the fill
     * instead of sitting outside it.
     */
    private void drawBorder(class_332 context, int left, int top, int right, int bottom, int color) {
        context.method_25294(left, top, right, top + 1, color);
        context.method_25294(left, bottom - 1, right, bottom, color);
        context.method_25294(left, top, left + 1, bottom, color);
        context.method_25294(right - 1, top, right, bottom, color);
    }

    private int getSettingsHeight() {
        // Adds one row for the keybind. Three settings give 18 + 6 + 4*22 + 6 = 118.
        int rows = selectedModule == null ? 1 : Math.max(1, selectedModule.settings.size() + 1);
        return HEADER_HEIGHT + PADDING + rows * SETTINGS_ROW_HEIGHT + PADDING;
    }

    /**
     * Skipped until the first method_25426 call has placed the panel. The max(0, ...) keeps the
     * upper bounds non-negative, so a panel larger than the window pins to 0.
     */
    private void clampSettingsPosition() {
        if (!settingsPosInit) return;
        int height = getSettingsHeight();
        settingsPanelX = clamp(settingsPanelX, 0, Math.max(0, this.field_22789 - SETTINGS_WIDTH));
        settingsPanelY = clamp(settingsPanelY, 0, Math.max(0, this.field_22790 - height));
    }

    private void drawTopBar(class_332 context) {
        int topColor = ColorUtil.lerpColor(renderTheme.header, renderAccent, 0.06f);
        int bottomColor = ColorUtil.darken(renderTheme.header, 0.25f);
        drawVerticalGradient(context, 0, 0, this.field_22789, TOP_BAR_HEIGHT, topColor, bottomColor);
        context.method_25294(0, TOP_BAR_HEIGHT - 1, this.field_22789, TOP_BAR_HEIGHT, ColorUtil.withAlpha(renderAccent, 85));
        context.method_25294(0, 0, this.field_22789, 1, ColorUtil.withAlpha(renderTheme.textPrimary, 18));
        // The shine is a translucent 80 px band sliding right at 45 px per second, with time
        // wrapping every 120 s. The position wraps over width + 80 so the band enters from past
        // the left edge: with field_22789 = 800 at 10 s, 450 % 880 - 80 = 370.
        float time = (System.currentTimeMillis() % 120000L) / 1000f;
        int shineWidth = 80;
        int shineX = ((int) (time * 45.0f) % (this.field_22789 + shineWidth)) - shineWidth;
        int shineColor = ColorUtil.withAlpha(ColorUtil.lighten(renderAccent, 0.25f), 40);
        context.method_25294(shineX, 2, shineX + shineWidth, TOP_BAR_HEIGHT - 2, shineColor);
    }

    /**
     * Two offset dark layers, at alpha 85 and then 48, reach down and right past the panel. The
     * body drawn afterwards covers the parts under it, so only the offset edges show.
     */
    private void drawPanelShadow(class_332 context, int left, int top, int right, int bottom) {
        int shadow = ColorUtil.withAlpha(0x000000, 85);
        context.method_25294(left + 2, top + 3, right + PANEL_SHADOW, bottom + PANEL_SHADOW, shadow);
        context.method_25294(left + 4, top + 5, right + PANEL_SHADOW + 2, bottom + PANEL_SHADOW + 2, ColorUtil.withAlpha(0x000000, 48));
    }

    /**
     * The box starts 6 px left and 4 px above the text origin and spans the text width + 18 by
     * field_2000 + 8. The 3 px accent strip sits at its left edge, and the text starts 4 px after
     * BRAND_X to clear it.
     */
    private void drawBrand(class_332 context) {
        String label = "AstorClient";
        int textWidth = field_22793.method_1727(label);
        int textHeight = field_22793.field_2000;
        int boxX = BRAND_X - 6;
        int boxY = BRAND_Y - 4;
        int boxWidth = textWidth + 18;
        int boxHeight = textHeight + 8;
        context.method_25294(boxX, boxY, boxX + boxWidth, boxY + boxHeight, ColorUtil.withAlpha(renderTheme.header, 230));
        context.method_25294(boxX, boxY, boxX + 3, boxY + boxHeight, renderAccent);
        drawBorder(context, boxX, boxY, boxX + boxWidth, boxY + boxHeight, renderTheme.border);
        context.method_25303(field_22793, label, BRAND_X + 4, BRAND_Y, renderTheme.textPrimary);
    }

    private void drawThemeButton(class_332 context, int mouseX, int mouseY) {
        int x = themeButtonX();
        int y = themeButtonY();
        // Uses the same inclusive bounds as isThemeButtonClick, so the area that highlights is the
        // area that clicks.
        boolean hovered = mouseX >= x && mouseX <= x + THEME_BUTTON_WIDTH && mouseY >= y && mouseY <= y + THEME_BUTTON_HEIGHT;
        int fillTop = hovered
                ? ColorUtil.lerpColor(renderTheme.buttonBackground, renderAccent, 0.18f)
                : renderTheme.buttonBackground;
        int fillBottom = hovered
                ? ColorUtil.darken(renderTheme.buttonBackground, 0.2f)
                : ColorUtil.darken(renderTheme.buttonBackground, 0.1f);
        drawVerticalGradient(context, x, y, x + THEME_BUTTON_WIDTH, y + THEME_BUTTON_HEIGHT, fillTop, fillBottom);
        int border = hovered ? renderAccent : renderTheme.buttonBorder;
        drawBorder(context, x, y, x + THEME_BUTTON_WIDTH, y + THEME_BUTTON_HEIGHT, border);
        context.method_25303(field_22793, "Theme", x + 10, y + 4, renderTheme.textPrimary);
    }

    private void drawConfigButton(class_332 context, int mouseX, int mouseY) {
        int x = configButtonX();
        int y = configButtonY();
        // The same bounds as isConfigButtonClick, and the same colour recipe as the Theme button,
        // with an 8 px text inset.
        boolean hovered = mouseX >= x && mouseX <= x + CONFIG_BUTTON_WIDTH && mouseY >= y && mouseY <= y + CONFIG_BUTTON_HEIGHT;
        int fillTop = hovered
                ? ColorUtil.lerpColor(renderTheme.buttonBackground, renderAccent, 0.18f)
                : renderTheme.buttonBackground;
        int fillBottom = hovered
                ? ColorUtil.darken(renderTheme.buttonBackground, 0.2f)
                : ColorUtil.darken(renderTheme.buttonBackground, 0.1f);
        drawVerticalGradient(context, x, y, x + CONFIG_BUTTON_WIDTH, y + CONFIG_BUTTON_HEIGHT, fillTop, fillBottom);
        int border = hovered ? renderAccent : renderTheme.buttonBorder;
        drawBorder(context, x, y, x + CONFIG_BUTTON_WIDTH, y + CONFIG_BUTTON_HEIGHT, border);
        context.method_25303(field_22793, "Config", x + 8, y + 4, renderTheme.textPrimary);
    }

    private int themeButtonX() {
        // Right-aligned with a GAP margin, so a width of 800 gives 800 - 72 - 12 = 716.
        return this.field_22789 - THEME_BUTTON_WIDTH - GAP;
    }

    private int themeButtonY() {
        // Centred vertically in the top bar. This is (26 - 16) / 2 = 5.
        return (TOP_BAR_HEIGHT - THEME_BUTTON_HEIGHT) / 2;
    }

    private int configButtonX() {
        // Config sits left of Theme with 8 px between them, so 716 - 72 - 8 = 636.
        return themeButtonX() - CONFIG_BUTTON_WIDTH - 8;
    }

    private int configButtonY() {
        // Centred in the top bar the same way as the Theme button, (26 - 16) / 2 = 5.
        return (TOP_BAR_HEIGHT - CONFIG_BUTTON_HEIGHT) / 2;
    }

    private boolean isInsideSettingsHeader(double mouseX, double mouseY) {
        int x = settingsX();
        int y = settingsY();
        // Covers only the header height, not the padding below it, and it is tested only after
        // handleSettingsClick has returned false.
        return mouseX >= x && mouseX <= x + SETTINGS_WIDTH && mouseY >= y && mouseY <= y + HEADER_HEIGHT;
    }

    private int clamp(int value, int min, int max) {
        // Applies min last, so when min exceeds max the result is min. clampSettingsPosition
        // avoids that case with max(0, ...).
        return Math.max(min, Math.min(max, value));
    }

    private void drawVerticalGradient(class_332 context, int left, int top, int right, int bottom,
                                      int topColor, int bottomColor) {
        // Fills one 1 px line per row, so the first line is exactly topColor and the last exactly
        // bottomColor. An 18 px header steps t by 1/17. A height of 0 or less draws nothing, and a
        // height of 1 uses topColor.
        int height = bottom - top;
        if (height <= 0) return;
        for (int i = 0; i < height; i++) {
            float t = height == 1 ? 0.0f : (float) i / (height - 1);
            int color = ColorUtil.lerpColor(topColor, bottomColor, t);
            context.method_25294(left, top + i, right, top + i + 1, color);
        }
    }

    private boolean isThemeButtonClick(double mouseX, double mouseY) {
        int x = themeButtonX();
        int y = themeButtonY();
        return mouseX >= x && mouseX <= x + THEME_BUTTON_WIDTH && mouseY >= y && mouseY <= y + THEME_BUTTON_HEIGHT;
    }

    private boolean isConfigButtonClick(double mouseX, double mouseY) {
        int x = configButtonX();
        int y = configButtonY();
        return mouseX >= x && mouseX <= x + CONFIG_BUTTON_WIDTH && mouseY >= y && mouseY <= y + CONFIG_BUTTON_HEIGHT;
    }

    private boolean containsAny(String value, String... needles) {
        // Plain case-sensitive substring test, so callers pass an already lower-cased value. With
        // no needles it returns false.
        for (String needle : needles) {
            if (value.contains(needle)) return true;
        }
        return false;
    }
}
