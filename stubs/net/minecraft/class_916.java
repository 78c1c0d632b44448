// Stand-in for Minecraft's ItemEntityRenderer (class_916): fills the state, logs the drawn transform.
package net.minecraft;

import java.util.Locale;

import org.joml.Vector3f;

import net.minecraft.client.main.FrameLog;

public class class_916 {
    public void method_62470(class_1542 itemEntity, class_10039 state, float tickDelta) {
        state.field_53328 = itemEntity.age + tickDelta;
        state.field_53435 = (itemEntity.method_5628() % 100) / 100.0F;
    }

    /**
     * Logs where the up direction points; Minecraft draws the item's model instead.
     */
    public void method_3996(class_10039 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
        Vector3f up = matrices.method_23760().method_23761().transformDirection(new Vector3f(0.0F, 1.0F, 0.0F));
        FrameLog.record(String.format(Locale.ROOT, "item entity up %.2f %.2f %.2f", up.x, up.y, up.z));
    }
}
