// Stand-in for Minecraft's ChestBlockEntity (class_2595): a chest whose lid may be open.
package net.minecraft;

public class class_2595 extends class_2586 implements class_2618 {
    public float lidOpen;

    public class_2595(class_2338 pos) {
        super(pos);
    }

    @Override
    public float method_11274(float tickDelta) {
        return lidOpen;
    }
}
