// Stand-in for Minecraft's DebugRenderer (class_863): boxes are recorded in the frame log.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.FrameLog;

public class class_863 {
    public static void method_23102(class_4587 matrices, class_4597 vertexConsumers, class_238 box, float red, float green, float blue, float alpha) {
        FrameLog.record(String.format(Locale.ROOT, "debug box %s rgba %.2f %.2f %.2f %.2f", box, red, green, blue, alpha));
    }
}
