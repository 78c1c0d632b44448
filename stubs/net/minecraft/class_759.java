// Stand-in for Minecraft's HeldItemRenderer (class_759): the held item is logged with its transform,
// between a push and a pop of the matrix stack, as the game draws each hand.
package net.minecraft;

import java.util.Locale;

import org.joml.Vector3f;

import net.minecraft.client.main.FrameLog;

public class class_759 {
    public void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 item,
            float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        Vector3f at = matrices.method_23760().method_23761().transformPosition(new Vector3f(0.0F, 0.0F, 0.0F));
        FrameLog.record(String.format(Locale.ROOT, "held item %s at %.2f %.2f %.2f", class_7923.field_41178.method_10221(item.method_7909()), at.x, at.y, at.z));
        matrices.method_22909();
    }
}
