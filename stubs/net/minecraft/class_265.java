// Stand-in for Minecraft's VoxelShape (class_265): an empty shape or one box.
package net.minecraft;

public class class_265 {
    static final class_265 EMPTY = new class_265(null);
    static final class_265 FULL_CUBE = new class_265(new class_238(0, 0, 0, 1, 1, 1));

    /**
     * This shape holds at most one box; the game's shapes can hold many.
     */
    private final class_238 box;

    private class_265(class_238 box) {
        this.box = box;
    }

    public boolean method_1110() {
        return box == null;
    }

    public class_238 method_1107() {
        if (box == null) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        return box;
    }
}
