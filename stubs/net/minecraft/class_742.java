// Stand-in for Minecraft's AbstractClientPlayerEntity (class_742): a player as the client sees it.
package net.minecraft;

public class class_742 extends class_1657 {
    public class_8685 skin = new class_8685(class_2960.method_60655("skins", "own"), null, null, null, class_8685.class_7920.field_41123, false);

    public class_742(String name) {
        super(name);
    }
}
