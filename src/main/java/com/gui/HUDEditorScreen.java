/*
 * Lets HUD modules from HudManager be repositioned by dragging, with the layout stored through
 * HudManager.save. A left click selects the hovered module and records the cursor's offset from
 * its corner, a drag moves it by that offset, and release clamps and saves it; right click, R or
 * Delete reset a position. Each draw clamps every module to the current screen size before
 * rendering, and each call to HudManager.get is checked for null.
 */
package com.gui;

import com.Astor;
import com.dorsator.HudManager;
import com.dorsator.HudModule;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class HUDEditorScreen extends class_437 {

    /**
     * Set by left or right click and kept after release, so R or Delete acts on the last module
     * clicked; a left click on empty space clears it.
     */
    private HudModule selectedModule;
    /**
     * Cursor position minus the module's top-left when grabbed; grabbing at (110, 50) a module at
     * (100, 40) gives (10, 10), which keeps the grab point under the cursor.
     */
    private int dragOffsetX;
    private int dragOffsetY;

    public HUDEditorScreen() {
        super(class_2561.method_43470("AstorClient HUD Editor"));
    }

    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Positions are saved before leaving, so closing by Escape or by the editor key both store
        // them.
        if (HudManager.get() != null) {
            HudManager.get().save();
        }
        super.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();

        context.method_25294(0, 0, field_22789, field_22790, ColorUtil.withAlpha(0x05070A, 85));
        context.method_25294(0, 0, field_22789, 28, ColorUtil.withAlpha(theme.header, 224));
        context.method_25294(0, 27, field_22789, 28, ColorUtil.withAlpha(accent, 128));
        context.method_25303(field_22793, "AstorClient HUD Editor", 8, 8, theme.textPrimary);
        context.method_25303(field_22793, "Left click drag | Right click reset | Press ESC to exit", 8, 18, theme.textSecondary);

        if (HudManager.get() != null) {
            // Clamping on every frame keeps modules inside the screen after a resize, before they
            // are drawn.
            HudManager.get().clampAll(field_22789, field_22790);
            for (HudModule module : HudManager.get().getModules()) {
                module.renderInEditor(context, delta, module == selectedModule);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        HudManager manager = HudManager.get();
        if (manager == null) {
            return super.method_25402(mouseX, mouseY, button);
        }
        HudModule hovered = manager.findHovered(mouseX, mouseY);
        // A left click on empty space sets selectedModule to null and falls through to the
        // superclass.
        if (button == 0) {
            selectedModule = hovered;
            if (selectedModule != null) {
                manager.bringToFront(selectedModule);
                dragOffsetX = (int) mouseX - selectedModule.getX();
                dragOffsetY = (int) mouseY - selectedModule.getY();
                return true;
            }
        }
        // Right click resets only the module under the cursor, saves at once and also selects it.
        if (button == 1 && hovered != null) {
            hovered.resetPosition();
            hovered.clampTo(field_22789, field_22790);
            manager.save();
            selectedModule = hovered;
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 0 && selectedModule != null) {
            // Subtracting the stored offset moves the module's top-left corner with the cursor, so
            // the module does not jump to the cursor on the first drag event.
            selectedModule.setPosition((int) mouseX - dragOffsetX, (int) mouseY - dragOffsetY);
            selectedModule.clampTo(field_22789, field_22790);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Saving happens on release rather than on each drag event, so a whole drag costs one
        // save.
        if (button == 0 && selectedModule != null) {
            selectedModule.clampTo(field_22789, field_22790);
            if (HudManager.get() != null) {
                HudManager.get().save();
            }
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        // Resetting needs a selected module; without one, R and Delete fall through to the checks
        // below.
        if ((keyCode == GLFW.GLFW_KEY_R || keyCode == GLFW.GLFW_KEY_DELETE) && selectedModule != null) {
            selectedModule.resetPosition();
            selectedModule.clampTo(field_22789, field_22790);
            if (HudManager.get() != null) {
                HudManager.get().save();
            }
            return true;
        }
        // The key that opens the editor closes it too; in a screen it never reaches the key binding.
        if (Astor.INSTANCE.openHudEditorKey.method_1417(keyCode, scanCode)) {
            method_25419();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
