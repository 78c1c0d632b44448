// Stand-in for Minecraft's Keyboard (class_309): key events to the screen or the key bindings,
// typed characters, and the clipboard.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
    private String clipboard = "";

    public void method_1455(String text) {
        clipboard = text;
    }

    public String method_1460() {
        return clipboard;
    }

    /**
     * A key goes to the open screen first; a press reaches the key bindings only while no screen
     * is open, a release always.
     */
    public void method_1466(long window, int key, int scancode, int action, int modifiers) {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        if (action != GLFW.GLFW_RELEASE && screen != null && screen.method_25404(key, scancode, modifiers)) {
            return;
        }
        class_3675.class_306 input = class_3675.method_15985(key, scancode);
        if (action == GLFW.GLFW_RELEASE) {
            class_304.method_1416(input, false);
        } else if (client.field_1755 == null) {
            class_304.method_1416(input, true);
            class_304.method_1420(input);
        }
    }

    public void method_1457(long window, int codePoint, int modifiers) {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen != null) {
            screen.method_25400((char) codePoint, modifiers);
        }
    }
}
