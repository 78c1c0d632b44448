// Stand-in for Minecraft's BlockItem (class_1747): an item that places a block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(String path, class_2248 block) {
        super(path, 0);
        this.block = block;
    }

    public class_2248 method_7711() {
        return block;
    }
}
