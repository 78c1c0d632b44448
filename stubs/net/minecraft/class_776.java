// Stand-in for Minecraft's BlockRenderManager (class_776): one model a block, named after it.
package net.minecraft;

public class class_776 {
    public class_1087 method_3349(class_2680 state) {
        return new Model(state.toString());
    }

    private record Model(String block) implements class_1087 {
        @Override
        public String toString() {
            return "model " + block;
        }
    }
}
