// Stand-in for Minecraft's RenderLayer (class_1921): a named layer.
package net.minecraft;

/**
 * Builds a new layer on each call, while the game reuses shared layer instances.
 */
public class class_1921 {
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_49047() {
        return new class_1921("debug_filled_box");
    }

    public static class_1921 method_49043(double lineWidth) {
        return new class_1921("lines " + lineWidth);
    }

    @Override
    public String toString() {
        return name;
    }
}
