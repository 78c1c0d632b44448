// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player, with its movement input.
package net.minecraft;

public class class_746 extends class_742 {
    public final class_744 field_3913 = new class_744();
    public float portalTime;
    public boolean onFire;

    public class_746(String name) {
        super(name);
    }
}
