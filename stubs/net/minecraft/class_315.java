// Stand-in for Minecraft's GameOptions (class_315): the options and key bindings the mod reads.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Options start at the game's defaults and are never loaded from or saved to an options file,
 * unlike the game.
 */
public class class_315 {
    public boolean field_1842;
    public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, "key.categories.movement");
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    private final class_7172<Double> gamma = new class_7172<>(0.5, v -> v >= 0.0 && v <= 1.0);
    private final class_7172<Integer> fov = new class_7172<>(70, v -> v >= 30 && v <= 110);
    private final class_7172<Double> fovEffectScale = new class_7172<>(1.0, v -> v >= 0.0 && v <= 1.0);
    private class_5498 perspective = class_5498.field_26664;

    public class_7172<Double> method_42473() {
        return gamma;
    }

    public class_7172<Integer> method_41808() {
        return fov;
    }

    public class_7172<Double> method_42454() {
        return fovEffectScale;
    }

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
