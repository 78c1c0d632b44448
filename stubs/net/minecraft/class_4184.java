// Stand-in for Minecraft's Camera (class_4184): follows its entity's eyes and rotation.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    public class_5636 submersion = class_5636.field_27888;

    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        if (focusedEntity != null) {
            pos = focusedEntity.method_5836(tickDelta);
            method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        }
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }

    public class_243 method_19326() {
        return pos;
    }

    public class_5636 method_19334() {
        return submersion;
    }

    public Quaternionf method_23767() {
        return new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0.0F);
    }
}
