// Stand-in for Minecraft's BlockState (class_2680): a block; air has an empty outline, others a cube.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public boolean method_27852(class_2248 other) {
        return block == other;
    }

    public class_265 method_26218(class_1922 world, class_2338 pos) {
        return block == class_2246.field_10124 ? class_265.EMPTY : class_265.FULL_CUBE;
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
