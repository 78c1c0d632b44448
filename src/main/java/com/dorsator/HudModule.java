/*
 * Base for HUD modules: subclasses report their size through `updateBounds` and draw through
 * `renderComponent`, while this class fixes the order of steps around them. Both the in-game and
 * editor paths first measure, then clamp to the screen, then push the matrix stack and translate
 * to the module's position so `renderComponent` draws from a local origin, then pop. The editor
 * path then adds a frame and name tag on top.
 */
package com.dorsator;

import com.gui.HUDEditorScreen;
import com.module.Category;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public abstract class HudModule extends com.module.Module {

    protected HudModule(String name, String description, Category category, String componentId, int defaultX, int defaultY) {
        super(name, name, description, category, componentId, defaultX, defaultY);
    }

    protected HudModule(String id, String name, String description, Category category, String componentId,
            int defaultX, int defaultY) {
        super(id, name, description, category, componentId, defaultX, defaultY);
    }

    @Override
    public final void onHudRender(class_332 context, float tickDelta) {
        if (!shouldRenderInGame()) {
            return;
        }

        // `updateBounds` runs first so the size it sets is in place before `clampTo` gets the
        // screen dimensions and before the editor frame reads `getWidth` and `getHeight`.
        updateBounds(context, false);
        clampTo(context.method_51421(), context.method_51443());
        context.method_51448().method_22903();
        context.method_51448().method_46416(getX(), getY(), 0.0F);
        renderComponent(context, tickDelta, false);
        context.method_51448().method_22909();
    }

    public final void renderInEditor(class_332 context, float tickDelta, boolean selected) {
        updateBounds(context, true);
        clampTo(context.method_51421(), context.method_51443());
        context.method_51448().method_22903();
        context.method_51448().method_46416(getX(), getY(), 0.0F);
        renderComponent(context, tickDelta, true);
        context.method_51448().method_22909();
        // Drawn after the pop, so the frame uses absolute `getX` and `getY` rather than the
        // translated origin.
        drawEditorChrome(context, selected);
    }

    protected abstract void updateBounds(class_332 context, boolean editor);

    protected abstract void renderComponent(class_332 context, float tickDelta, boolean editor);

    protected boolean shouldRenderInGame() {
        return mc.field_1690 != null
                && !mc.field_1690.field_1842
                && !(mc.field_1755 instanceof HUDEditorScreen);
    }

    private void drawEditorChrome(class_332 context, boolean selected) {
        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();
        // A selected module gets a solid accent border and an accent fill at alpha 31. Any other
        // gets a secondary-text border at alpha 160 and a panel fill at alpha 18.
        int border = selected ? accent : ColorUtil.withAlpha(theme.textSecondary, 160);
        int fill = ColorUtil.withAlpha(selected ? accent : theme.panel, selected ? 31 : 18);
        int left = getX();
        int top = getY();
        int right = left + getWidth();
        int bottom = top + getHeight();

        context.method_25294(left, top, right, bottom, fill);
        context.method_25294(left, top, right, top + 1, border);
        context.method_25294(left, bottom - 1, right, bottom, border);
        context.method_25294(left, top, left + 1, bottom, border);
        context.method_25294(right - 1, top, right, bottom, border);

        String label = isActive() ? getName() : getName() + " [Off]";
        int labelWidth = mc.field_1772.method_1727(label) + 8;
        // The 12-pixel tag sits just above the box but is held at y 0 near the top edge. For
        // example, a top of 5 gives a tag from 0 to 12, overlapping the box.
        int labelTop = Math.max(0, top - 12);
        int labelBottom = labelTop + 12;
        context.method_25294(left, labelTop, left + labelWidth, labelBottom, ColorUtil.withAlpha(theme.header, 208));
        context.method_25294(left, labelTop, left + labelWidth, labelTop + 1, border);
        context.method_25303(mc.field_1772, label, left + 4, labelTop + 2, theme.textPrimary);
    }
}
