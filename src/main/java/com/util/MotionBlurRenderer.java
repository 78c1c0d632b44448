/*
 * Produces a motion-blur effect by keeping a copy of an earlier frame in an offscreen buffer and
 * drawing it semi-transparently over each new frame. The static accumulation buffer and the primed
 * flag are shared state: ensure resizes the buffer to the main target and resets primed, render
 * blends only once primed is set, and release frees the buffer.
 */
package com.util;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_276;
import net.minecraft.class_310;
import net.minecraft.class_6367;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

@Environment(EnvType.CLIENT)
public final class MotionBlurRenderer {
    private static class_6367 accumulation;
    /**
     * True once accumulation holds a frame of the current size; blending before that would draw an
     * empty buffer.
     */
    private static boolean primed;

    private MotionBlurRenderer() {
    }

    public static void render(float alpha, boolean captureFrame) {
        class_310 client = class_310.method_1551();
        if (client == null) {
            return;
        }

        class_276 main = client.method_1522();
        // A missing or zero-sized target drops the history so the next valid frame starts fresh
        // instead of blending an old image.
        if (main == null || main.field_1482 <= 0 || main.field_1481 <= 0) {
            clearHistory();
            return;
        }

        ensure(main.field_1482, main.field_1481);
        // Blend the previous frame over the current one with the given opacity
        if (primed && alpha > 0.001f) {
            main.method_1235(false);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // The alpha sets the history's weight under the default blend function, e.g. 0.6
            // leaves about 60 percent of the old frame over the new one; it is reset to 1.0 right
            // after so later draws are not faded.
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
            accumulation.method_1233(main.field_1482, main.field_1481);
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            RenderSystem.disableBlend();
        }

        // Store the blended result as history for the next frame
        if (captureFrame || !primed) {
            // Copying only when captureFrame is set lets callers keep an older frame for several
            // frames, while the first frame after a reset is always stored so blending has
            // something to use.
            blit(main, accumulation);
            // The main target is bound again because blit leaves framebuffer 0 bound.
            main.method_1235(false);
            primed = true;
        }
    }

    public static boolean hasHistory() {
        return primed && accumulation != null;
    }

    public static void clearHistory() {
        // Keeps the buffer allocated; blending is only skipped until a new frame is captured.
        primed = false;
    }

    public static void release() {
        primed = false;
        if (accumulation != null) {
            accumulation.method_1238();
            accumulation = null;
        }
    }

    private static void ensure(int width, int height) {
        if (accumulation != null && accumulation.field_1482 == width && accumulation.field_1481 == height) {
            return;
        }

        if (accumulation != null) {
            accumulation.method_1238();
        }

        accumulation = new class_6367(width, height, false);
        // A new buffer has no frame yet, so blending waits until it is filled.
        primed = false;
    }

    private static void blit(class_276 source, class_276 target) {
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, source.field_1476);
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, target.field_1476);
        GlStateManager._glBlitFrameBuffer(
            0,
            0,
            source.field_1482,
            source.field_1481,
            0,
            0,
            target.field_1482,
            target.field_1481,
            GL11.GL_COLOR_BUFFER_BIT,
            GL11.GL_NEAREST
        );
        // Both bindings are reset to 0, so callers must bind their own target afterwards.
        GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, 0);
        GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, 0);
    }
}
