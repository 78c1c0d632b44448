// Stand-in for Minecraft's RenderSystem: no GL here, each call is recorded in the frame log.
package com.mojang.blaze3d.systems;

import net.minecraft.client.main.FrameLog;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
        FrameLog.record("RenderSystem.enableBlend");
    }

    public static void disableBlend() {
        FrameLog.record("RenderSystem.disableBlend");
    }

    public static void defaultBlendFunc() {
        FrameLog.record("RenderSystem.defaultBlendFunc");
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        FrameLog.record("RenderSystem.setShaderColor " + r + " " + g + " " + b + " " + a);
    }
}
