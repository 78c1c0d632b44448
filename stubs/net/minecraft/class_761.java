// Stand-in for Minecraft's WorldRenderer (class_761): weather drawing and rain sounds are logged.
package net.minecraft;

import java.util.Locale;

import net.minecraft.client.main.FrameLog;

public class class_761 {
    public void method_62203(class_9909 frameGraphBuilder, class_243 cameraPos, float tickDelta, class_9958 fog) {
        class_638 world = class_310.method_1551().field_1687;
        if (world != null && world.method_8430(tickDelta) > 0.0F) {
            FrameLog.record(String.format(Locale.ROOT, "weather rain %.2f", world.method_8430(tickDelta)));
        }
    }

    public void method_62209(class_4184 camera) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 != null && client.field_1687.method_8430(1.0F) > 0.0F) {
            // Plays the rain sound on every call while it rains; the game plays it only now and
            // then.
            client.method_1483().method_4873(class_1109.method_4757(class_3417.RAIN, 0.2F, 1.0F));
        }
    }
}
