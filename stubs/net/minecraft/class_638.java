// Stand-in for Minecraft's ClientWorld (class_638): the world the client shows. Particles go to
// the particle manager; lightning flashes are counted down by the host.
package net.minecraft;

public class class_638 extends class_1937 {
    public int lightningTicksLeft;

    public class_638(class_5321<class_1937> registryKey) {
        super(registryKey);
    }

    public int method_23789() {
        return lightningTicksLeft;
    }

    @Override
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_310.method_1551().field_1713.method_3056(parameters, x, y, z, velocityX, velocityY, velocityZ);
    }
}
