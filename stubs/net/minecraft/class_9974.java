// Stand-in for Minecraft's VertexRendering (class_9974): boxes are recorded in the frame log.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.FrameLog;

public final class class_9974 {
    private class_9974() {
    }

    /**
     * Logs the box's corners and colour; Minecraft writes the box's vertices to the consumer.
     */
    public static void method_62300(class_4587 matrices, class_4588 consumer, double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ, float red, float green, float blue, float alpha) {
        FrameLog.record(String.format(Locale.ROOT, "filled box %.2f %.2f %.2f -> %.2f %.2f %.2f rgba %.2f %.2f %.2f %.2f",
                minX, minY, minZ, maxX, maxY, maxZ, red, green, blue, alpha));
    }

    public static void method_62295(class_4587 matrices, class_4588 consumer, class_238 box, float red, float green, float blue, float alpha) {
        FrameLog.record(String.format(Locale.ROOT, "outline %s rgba %.2f %.2f %.2f %.2f", box, red, green, blue, alpha));
    }
}
