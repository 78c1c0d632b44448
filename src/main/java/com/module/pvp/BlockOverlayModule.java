/*
 * Draws a tinted box around the block the crosshair is aimed at, with an optional translucent fill
 * and a solid outline. Each frame, onWorldRender reads the hit result and takes the bounds of the
 * block's shape at that position. It gets a colour from resolveColor and draws in camera-relative
 * space. shouldCancelVanillaOutline lets a caller drop the default outline whenever the module is
 * active and the target is a class_3965.
 */
package com.module.pvp;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.elbelix.ColorUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_265;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_9974;

@Environment(EnvType.CLIENT)
public class BlockOverlayModule extends com.module.Module {

    private final BooleanSetting rainbow = new BooleanSetting("RGB", true);
    private final BooleanSetting fill = new BooleanSetting("Fill", true);
    private final IntSetting lineWidth = new IntSetting("Line Width", 2, 1, 6);
    private final IntSetting fillAlpha = new IntSetting("Fill Alpha", 40, 0, 120);
    private final IntSetting colorR = new IntSetting("Color R", 0, 0, 255);
    private final IntSetting colorG = new IntSetting("Color G", 220, 0, 255);
    private final IntSetting colorB = new IntSetting("Color B", 255, 0, 255);

    public BlockOverlayModule() {
        super("block_overlay", "Block Overlay", "Draws a custom outline around the targeted block.", Category.GORSEL);
        addLegacyId("Block Overlay");
        settings.add(rainbow);
        settings.add(fill);
        settings.add(lineWidth);
        settings.add(fillAlpha);
        settings.add(colorR);
        settings.add(colorG);
        settings.add(colorB);
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        // Returns unless a world, a player and a class_3965 hit result are all present; the
        // pattern binding supplies hitResult for the steps below.
        if (mc.field_1687 == null || mc.field_1724 == null || !(mc.field_1765 instanceof class_3965 hitResult)) {
            return;
        }
        class_2338 pos = hitResult.method_17777();
        class_265 shape = mc.field_1687.method_8320(pos).method_26218(mc.field_1687, pos);
        // When method_1110 reports an empty shape there are no bounds to outline, so nothing is
        // drawn.
        if (shape.method_1110()) {
            return;
        }
        // The shape's bounds are moved to the block position and grown by 0.0025 on every side, so
        // the box sits just outside the block faces.
        class_238 box = shape.method_1107().method_996(pos).method_1014(0.0025);
        int color = resolveColor();
        // Unpacks 0xRRGGBB into floats from 0 to 1; the fixed default 0x00DCFF gives red 0, green
        // 220/255 ≈ 0.863 and blue 1.0.
        float red = ((color >> 16) & 0xFF) / 255.0f;
        float green = ((color >> 8) & 0xFF) / 255.0f;
        float blue = (color & 0xFF) / 255.0f;
        class_4587 matrices = context.matrixStack();
        class_243 cameraPos = context.camera().method_19326();
        // Pushes a matrix and translates by the negated camera position so world coordinates
        // become camera-relative; the pop at the end must stay paired with this push.
        matrices.method_22903();
        matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        if (fill.getValue()) {
            // Fill alpha ranges from 0 to 120 out of 255, so the fill is at most about 47% opaque,
            // while the outline below always uses alpha 1.0.
            class_4588 filler = context.consumers().getBuffer(class_1921.method_49047());
            class_9974.method_62300(matrices, filler, box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324, red, green, blue, fillAlpha.getValue() / 255.0f);
        }

        class_4588 lines = context.consumers().getBuffer(class_1921.method_49043(lineWidth.getValue()));
        class_9974.method_62295(matrices, lines, box, red, green, blue, 1.0f);
        matrices.method_22909();
    }

    public boolean shouldCancelVanillaOutline(class_239 hitResult) {
        return isActive() && hitResult instanceof class_3965;
    }

    private int resolveColor() {
        if (!rainbow.getValue()) {
            return ColorUtil.rgb(colorR.getValue(), colorG.getValue(), colorB.getValue());
        }
        // The hue cycles once every 4000 ms, so a clock remainder of 1000 ms gives hue 0.25;
        // saturation stays at 0.85 and value at 1.0.
        float hue = (System.currentTimeMillis() % 4000L) / 4000.0f;
        return ColorUtil.hsvToRgb(hue, 0.85f, 1.0f);
    }
}
