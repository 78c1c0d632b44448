// Stand-in for Minecraft's ChestBlockEntityRenderer (class_826): a drawn chest is logged.
package net.minecraft;

import net.minecraft.client.main.FrameLog;

public class class_826 {
    public void method_3569(class_2586 entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        class_2338 pos = entity.method_11016();
        FrameLog.record("chest at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260());
    }
}
