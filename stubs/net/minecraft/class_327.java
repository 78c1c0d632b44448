// Stand-in for Minecraft's TextRenderer (class_327): 6 px a character, 9 px high; world text is
// recorded in the frame log at the point its matrix draws it, which in world rendering is relative
// to the camera.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.main.FrameLog;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text == null ? 0 : text.length() * 6;
    }

    public int method_27521(String text, float x, float y, int color, boolean shadow, Matrix4f matrix,
            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        Vector3f at = matrix.transformPosition(new Vector3f(x, y, 0.0F));
        FrameLog.record(String.format(java.util.Locale.ROOT, "world text \"%s\" at %.2f %.2f %.2f bg %08x %s",
                text, at.x, at.y, at.z, backgroundColor, layerType));
        return (int) x + method_1727(text);
    }

    public enum class_6415 {
        field_33994
    }
}
