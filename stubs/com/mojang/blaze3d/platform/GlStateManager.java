// Stand-in for Minecraft's GlStateManager: no GL here, each call is recorded in the frame log.
package com.mojang.blaze3d.platform;

import net.minecraft.client.main.FrameLog;

public final class GlStateManager {
    private GlStateManager() {
    }

    public static void _glBindFramebuffer(int target, int framebuffer) {
        FrameLog.record("GL bindFramebuffer " + target + " " + framebuffer);
    }

    public static void _glBlitFrameBuffer(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0,
            int dstX1, int dstY1, int mask, int filter) {
        FrameLog.record("GL blitFramebuffer " + srcX1 + "x" + srcY1 + " -> " + dstX1 + "x" + dstY1);
    }
}
