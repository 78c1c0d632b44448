// Stand-in for Minecraft's BackgroundRenderer (class_758): the fog for the camera's surroundings.
package net.minecraft;

import org.joml.Vector4f;

public class class_758 {
    /** Lava and powder snow are thick, water middling, air reaches the view distance. */
    public static class_9958 method_3211(class_4184 camera, class_4596 fogType, Vector4f color, float viewDistance, boolean thickenFog, float tickDelta) {
        return switch (camera.method_19334()) {
            case field_27885 -> new class_9958(0.25F, 1.0F, class_6854.field_36350, color.x, color.y, color.z, color.w);
            case field_27887 -> new class_9958(0.0F, 2.0F, class_6854.field_36350, color.x, color.y, color.z, color.w);
            case field_27886 -> new class_9958(-8.0F, 96.0F, class_6854.field_36351, color.x, color.y, color.z, color.w);
            default -> new class_9958(viewDistance * 0.9F, viewDistance, class_6854.field_36351, color.x, color.y, color.z, color.w);
        };
    }

    public enum class_4596 {
        field_20946
    }
}
