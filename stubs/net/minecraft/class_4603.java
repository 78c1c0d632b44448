// Stand-in for Minecraft's InGameOverlayRenderer (class_4603): the fire overlay is logged with its height.
package net.minecraft;

import java.util.Locale;

import org.joml.Vector3f;

import net.minecraft.client.main.FrameLog;

public class class_4603 {
    public static void method_23070(class_4587 matrices, class_4597 vertexConsumers) {
        Vector3f at = matrices.method_23760().method_23761().transformPosition(new Vector3f(0.0F, 0.0F, 0.0F));
        FrameLog.record(String.format(Locale.ROOT, "fire overlay at y %.2f", at.y));
    }
}
