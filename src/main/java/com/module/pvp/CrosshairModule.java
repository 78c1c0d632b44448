/*
 * Replaces the crosshair with four rectangular arms drawn on the HUD, plus an optional centre dot
 * and an optional dark outline behind both. Each frame, onHudRender finds the screen centre and
 * widens the gap with horizontal speed when Dynamic is on. It then calls drawCrosshair once for
 * the outline and once for the coloured arms. The colour comes from getCachedColor, which rebuilds
 * it only when an RGB setting changes.
 */
package com.module.pvp;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.elbelix.ColorUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class CrosshairModule extends com.module.Module {

    private final IntSetting size = new IntSetting("Size", 8, 2, 20);
    private final IntSetting gap = new IntSetting("Gap", 3, 0, 10);
    private final IntSetting thickness = new IntSetting("Thickness", 2, 1, 5);
    private final BooleanSetting dynamic = new BooleanSetting("Dynamic", true);
    private final BooleanSetting dot = new BooleanSetting("Dot", true);
    private final BooleanSetting outline = new BooleanSetting("Outline", true);
    private final IntSetting colorR = new IntSetting("Color R", 255, 0, 255);
    private final IntSetting colorG = new IntSetting("Color G", 255, 0, 255);
    private final IntSetting colorB = new IntSetting("Color B", 255, 0, 255);

    /**
     * Holds the packed colour and the R, G and B values it was built from. A starting component of
     * -1 can never equal a setting in 0 to 255, so the first call always builds the colour.
     */
    private int cachedColor = 0;
    private int cachedColorR = -1;
    private int cachedColorG = -1;
    private int cachedColorB = -1;

    public CrosshairModule() {
        super("crosshair", "Crosshair", "Customizes the crosshair appearance.", Category.GORSEL);
        addLegacyId("Nisangah");
        settings.add(size);
        settings.add(gap);
        settings.add(thickness);
        settings.add(dynamic);
        settings.add(dot);
        settings.add(outline);
        settings.add(colorR);
        settings.add(colorG);
        settings.add(colorB);
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        // Drawing is skipped when there is no player or no options object, or when the options'
        // field_1842 is true.
        if (mc.field_1724 == null || mc.field_1690 == null || mc.field_1690.field_1842) {
            return;
        }
        int centerX = context.method_51421() / 2;
        int centerY = context.method_51443() / 2;
        int baseGap = gap.getValue();
        if (dynamic.getValue()) {
            class_243 vel = mc.field_1724.method_18798();
            // Only the X and Z velocity count, so vertical motion has no effect. Speed is
            // multiplied by 12 and capped at 6 pixels; a horizontal speed of 0.2 adds round(2.4) =
            // 2 to the gap.
            float speed = (float) Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350);
            baseGap += Math.round(Math.min(6.0f, speed * 12.0f));
        }

        int color = getCachedColor();
        // The outline is black with alpha 0xCC.
        int outlineColor = 0xCC000000;
        int length = size.getValue();
        int width = thickness.getValue();

        int localGap = baseGap;
        if (outline.getValue()) {
            // The outline arms are two pixels longer, start one pixel closer in and are two pixels
            // wider, so they frame the coloured arms. They must draw first so the colour covers
            // their middle. With gap 0 the outline gap is -1.
            drawCrosshair(context, centerX, centerY, length + 2, localGap - 1, width + 2, outlineColor);
        }
        drawCrosshair(context, centerX, centerY, length, localGap, width, color);

        if (dot.getValue()) {
            // The dot's half-size is at least 2. The outline square spans 2*dotSize each way, and
            // the coloured square is inset one pixel per side; with width 2 that gives 4x4 and
            // 2x2.
            int dotSize = Math.max(2, width);
            if (outline.getValue()) {
                context.method_25294(centerX - dotSize, centerY - dotSize, centerX + dotSize, centerY + dotSize, outlineColor);
            }
            context.method_25294(centerX - dotSize + 1, centerY - dotSize + 1, centerX + dotSize - 1, centerY + dotSize - 1, color);
        }
    }

    private void drawCrosshair(class_332 context, int cx, int cy, int length, int localGap, int width, int color) {
        // Each arm runs from localGap to localGap + length pixels out from the centre along its
        // axis.
        int leftEnd = cx - localGap - length;
        int leftStart = cx - localGap;
        int rightStart = cx + localGap;
        int rightEnd = cx + localGap + length;
        int topEnd = cy - localGap - length;
        int topStart = cy - localGap;
        int bottomStart = cy + localGap;
        int bottomEnd = cy + localGap + length;

        // Thickness is split as width/2 before the centre line and (width+1)/2 after it, so an odd
        // width puts its extra pixel after; width 3 spans cy-1 to cy+2.
        context.method_25294(leftEnd, cy - width / 2, leftStart, cy + (width + 1) / 2, color);
        context.method_25294(rightStart, cy - width / 2, rightEnd, cy + (width + 1) / 2, color);
        context.method_25294(cx - width / 2, topEnd, cx + (width + 1) / 2, topStart, color);
        context.method_25294(cx - width / 2, bottomStart, cx + (width + 1) / 2, bottomEnd, color);
    }

    /**
     * Reads all three settings on every call and rebuilds the packed colour through ColorUtil.rgb
     * only when one of them differs from its cached component.
     */
    private int getCachedColor() {
        int nr = colorR.getValue();
        int ng = colorG.getValue();
        int nb = colorB.getValue();
        if (nr != cachedColorR || ng != cachedColorG || nb != cachedColorB) {
            cachedColorR = nr;
            cachedColorG = ng;
            cachedColorB = nb;
            cachedColor = ColorUtil.rgb(nr, ng, nb);
        }
        return cachedColor;
    }
}
