/*
 * Draws a container's stacks as a 9 by 3 grid of 18-pixel slots; the size methods report 54 and
 * 162, matching the rows and columns laid out.
 */
package com.tooltip;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;

@Environment(EnvType.CLIENT)
public final class ShulkerPreviewTooltipComponent implements class_5684 {
    private static final int SLOT_SIZE = 18;
    private final class_2371<class_1799> stacks;

    public ShulkerPreviewTooltipComponent(ShulkerPreviewTooltipData data) {
        this.stacks = data.stacks();
    }

    @Override
    public int method_32661(class_327 textRenderer) {
        return SLOT_SIZE * 3;
    }

    @Override
    public int method_32664(class_327 textRenderer) {
        return SLOT_SIZE * 9;
    }

    @Override
    public void method_32666(class_327 textRenderer, int x, int y, int width, int height, class_332 context) {
        context.method_51448().method_22903();
        // The offset (0, 0, 200) applies to every fill and item drawn before the closing
        // method_22909 call.
        context.method_51448().method_46416(0.0F, 0.0F, 200.0F);

        // Draw a 9x3 slot grid with the container's items
        int i = 0;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int sx = x + col * SLOT_SIZE;
                int sy = y + row * SLOT_SIZE;

                // Three fills per cell: the whole 18x18 square, a 1-pixel strip along its bottom
                // and one along its top.
                context.method_25294(sx, sy, sx + SLOT_SIZE, sy + SLOT_SIZE, 0x22000000);
                context.method_25294(sx, sy + SLOT_SIZE - 1, sx + SLOT_SIZE, sy + SLOT_SIZE, 0x1AFFFFFF);
                context.method_25294(sx, sy, sx + SLOT_SIZE, sy + 1, 0x12000000);

                class_1799 stack = i < stacks.size() ? stacks.get(i) : class_1799.field_8037;
                i++;
                if (!stack.method_7960()) {
                    // Items sit 1 pixel in from the cell's top-left corner.
                    int ix = sx + 1;
                    int iy = sy + 1;
                    context.method_51427(stack, ix, iy);
                    context.method_51431(textRenderer, stack, ix, iy);
                }
            }
        }

        context.method_51448().method_22909();
    }
}
