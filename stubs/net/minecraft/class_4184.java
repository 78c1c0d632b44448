// Stand-in for Minecraft's Camera (class_4184): placed from its entity's eyes and rotation.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    public class_5636 submersion = class_5636.field_27888;

    /**
     * As the game places it: the entity's rotation, then its eye position; in third person, front
     * view turns it round, then it moves back 4 blocks (nothing is in the way here).
     */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) {
        if (focusedEntity != null) {
            method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
            pos = focusedEntity.method_5836(tickDelta);
            if (thirdPerson) {
                if (inverseView) {
                    method_19325(yaw + 180.0F, -pitch);
                }
                method_19324(-4.0F, 0.0F, 0.0F);
            }
        }
    }

    /** Moves forward, up and to the left along the camera's rotation. */
    protected void method_19324(float forward, float up, float left) {
        Vector3f offset = new Vector3f(left, up, -forward)
                .rotate(new Quaternionf().rotationYXZ((float) Math.PI - (float) Math.toRadians(yaw), (float) Math.toRadians(-pitch), 0.0F));
        pos = new class_243(pos.field_1352 + offset.x, pos.field_1351 + offset.y, pos.field_1350 + offset.z);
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
