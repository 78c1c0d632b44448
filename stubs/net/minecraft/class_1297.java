// Stand-in for Minecraft's Entity (class_1297): position, size, look, id and flags; no physics.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final class_5819 random = new class_5819();
    private String name;
    private double x;
    private double y;
    private double z;
    private float width = 0.6F;
    private float height = 1.8F;
    private float yaw;
    private float pitch;
    private boolean onGround = true;
    private boolean sprinting;
    private boolean alive = true;
    private class_243 velocity = class_243.field_1353;

    public class_1297(String name) {
        this.name = name;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void setVelocity(class_243 velocity) {
        this.velocity = velocity;
    }

    public void kill() {
        this.alive = false;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_5819 method_59922() {
        return random;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31478() {
        return (int) Math.floor(y);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public class_2338 method_24515() {
        return new class_2338(method_31477(), method_31478(), method_31479());
    }

    public class_1923 method_31476() {
        return new class_1923(method_31477() >> 4, method_31479() >> 4);
    }

    public float method_17681() {
        return width;
    }

    public float method_17682() {
        return height;
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2.0, y, z - width / 2.0, x + width / 2.0, y + height, z + width / 2.0);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** Turning by mouse movement: 0.15 degrees a unit, pitch held within +-90. */
    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        this.yaw += (float) cursorDeltaX * 0.15F;
        this.pitch = class_3532.method_15363(this.pitch + (float) cursorDeltaY * 0.15F, -90.0F, 90.0F);
    }

    public class_2350 method_5735() {
        return class_2350.method_10150(yaw);
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5805() {
        return alive;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public class_243 method_18798() {
        return velocity;
    }

    /**
     * The tick delta is ignored and the eye sits at 0.85 of the height here, unlike the game,
     * which blends last tick's position with this one and uses the entity's own eye height.
     */
    public class_243 method_5836(float tickDelta) {
        return new class_243(x, y + height * 0.85, z);
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 pos) {
        return method_5649(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.x, other.y, other.z);
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    /** Plays a sound at the entity: kept in the sound manager's list. */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        // Goes straight to the client sound manager here, unlike the game, which plays it through
        // the world at the entity's position and skips it when the entity is silent.
        class_310.method_1551().method_1483().method_4873(class_1109.method_4757(sound, volume, pitch));
    }
}
