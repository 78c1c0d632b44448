package com.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Shortens text to a pixel width, ending it with "..." when characters had to be dropped.
 */
@Environment(EnvType.CLIENT)
public final class TextFitUtil {
    private static final String ELLIPSIS = "...";

    private TextFitUtil() {
    }

    /**
     * Text that already fits comes back unchanged. When not even the ellipsis fits, the result is
     * empty.
     */
    public static String fit(String text, class_327 textRenderer, int maxWidth) {
        if (text == null || text.isEmpty() || textRenderer.method_1727(text) <= maxWidth) {
            return text == null ? "" : text;
        }
        for (int end = text.length() - 1; end > 0; end--) {
            String candidate = text.substring(0, end) + ELLIPSIS;
            if (textRenderer.method_1727(candidate) <= maxWidth) {
                return candidate;
            }
        }
        return textRenderer.method_1727(ELLIPSIS) <= maxWidth ? ELLIPSIS : "";
    }

    public static void drawFit(class_332 context, class_327 textRenderer, String text, int x, int y, int color, int maxWidth) {
        context.method_25303(textRenderer, fit(text, textRenderer, maxWidth), x, y, color);
    }
}
