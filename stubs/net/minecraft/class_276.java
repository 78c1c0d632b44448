// Stand-in for Minecraft's Framebuffer (class_276): size and id; GL calls go to the frame log.
package net.minecraft;

import net.minecraft.client.main.FrameLog;

public class class_276 {
    private static int nextId = 1;

    public int field_1482;
    public int field_1481;
    public int field_1476;

    protected class_276(int width, int height) {
        this.field_1482 = width;
        this.field_1481 = height;
        // The id comes from a counter here, not from GL.
        this.field_1476 = nextId++;
    }

    public void method_1235(boolean setViewport) {
        FrameLog.record("framebuffer " + field_1476 + " bind");
    }

    public void method_1233(int width, int height) {
        FrameLog.record("framebuffer " + field_1476 + " draw " + width + "x" + height);
    }

    public void method_1238() {
        FrameLog.record("framebuffer " + field_1476 + " delete");
    }
}
