// Stand-in for Minecraft's KeyBinding (class_304): pressed state and press count of one binding.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    private static final List<class_304> ALL = new CopyOnWriteArrayList<>();

    private final class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.boundKey = type.method_1447(code);
        ALL.add(this);
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        for (class_304 binding : ALL) {
            if (binding.boundKey.equals(key)) {
                binding.pressed = pressed;
            }
        }
    }

    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : ALL) {
            if (binding.boundKey.equals(key)) {
                binding.timesPressed++;
            }
        }
    }

    /** True when the key, or with an unknown key code the scancode, is this binding's. */
    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == -1 ? boundKey.equals(class_3675.class_307.field_1671.method_1447(scanCode))
                : boundKey.equals(class_3675.class_307.field_1668.method_1447(keyCode));
    }

    public boolean method_1434() {
        return pressed;
    }

    /** Consumes one press; true while presses are left. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }
}
