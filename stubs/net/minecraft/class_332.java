// Stand-in for Minecraft's DrawContext (class_332): fills and text are drawn onto a BufferedImage
// of the window (854x480, GUI scale 2), through the matrix stack's translation and scale.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.joml.Vector3f;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();
    private final int scale;

    public class_332(BufferedImage image, int scale) {
        this.image = image;
        this.scale = scale;
        this.graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 8 * scale));
    }

    public int method_51421() {
        return image.getWidth() / scale;
    }

    public int method_51443() {
        return image.getHeight() / scale;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    private Vector3f apply(float x, float y) {
        return matrices.method_23760().method_23761().transformPosition(new Vector3f(x, y, 0.0F));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = apply(x1, y1);
        Vector3f b = apply(x2, y2);
        int left = Math.round(Math.min(a.x, b.x) * scale);
        int top = Math.round(Math.min(a.y, b.y) * scale);
        int right = Math.round(Math.max(a.x, b.x) * scale);
        int bottom = Math.round(Math.max(a.y, b.y) * scale);
        graphics.setColor(new Color(color, true));
        graphics.fillRect(left, top, right - left, bottom - top);
    }

    /** A colour with an alpha byte of 0 draws opaque, as in the game. */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        if (text == null) {
            return x;
        }
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        Vector3f at = apply(x, y);
        // Text size follows only the matrix's x scale; unlike the game, rotation is ignored for
        // text.
        float size = matrices.method_23760().method_23761().m00();
        Font font = graphics.getFont();
        graphics.setFont(font.deriveFont(Math.max(1.0F, 8.0F * scale * size)));
        // No shadow is drawn here, unlike the game's text-with-shadow call.
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text, at.x * scale, (at.y + 8.0F * size) * scale);
        graphics.setFont(font);
        return x + textRenderer.method_1727(text);
    }

    /** Items draw as a 16 px square coloured from the item id, with the id's first letter. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }
        String id = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | (id.hashCode() & 0x7F7F7F) | 0x404040);
        method_25303(class_310.method_1551().field_1772, id.substring(0, 1).toUpperCase(java.util.Locale.ROOT), x + 5, y + 4, 0xFFFFFFFF);
    }

    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        // Only the count is drawn here; the game also draws the durability bar and the cooldown
        // overlay.
        if (stack.method_7947() > 1) {
            String count = String.valueOf(stack.method_7947());
            method_25303(textRenderer, count, x + 17 - textRenderer.method_1727(count), y + 9, 0xFFFFFFFF);
        }
    }
}
