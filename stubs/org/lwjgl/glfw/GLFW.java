// Stand-in for LWJGL's GLFW binding: the real one needs a display and input devices. Holds the
// constants the mod uses and answers glfwGetMouseButton from the buttons the host holds down.
package org.lwjgl.glfw;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;

    public static final int GLFW_MOUSE_BUTTON_LEFT = 0;
    public static final int GLFW_MOUSE_BUTTON_RIGHT = 1;
    public static final int GLFW_MOUSE_BUTTON_MIDDLE = 2;
    public static final int GLFW_MOUSE_BUTTON_4 = 3;
    public static final int GLFW_MOUSE_BUTTON_5 = 4;
    public static final int GLFW_MOUSE_BUTTON_6 = 5;
    public static final int GLFW_MOUSE_BUTTON_7 = 6;
    public static final int GLFW_MOUSE_BUTTON_8 = 7;

    public static final int GLFW_KEY_C = 67;
    public static final int GLFW_KEY_R = 82;
    public static final int GLFW_KEY_V = 86;
    public static final int GLFW_KEY_ESCAPE = 256;
    public static final int GLFW_KEY_ENTER = 257;
    public static final int GLFW_KEY_BACKSPACE = 259;
    public static final int GLFW_KEY_DELETE = 261;
    public static final int GLFW_KEY_KP_ENTER = 335;
    public static final int GLFW_KEY_RIGHT_SHIFT = 344;
    public static final int GLFW_KEY_RIGHT_ALT = 346;

    /** Mouse buttons the host holds down. */
    public static final Set<Integer> HELD_BUTTONS = ConcurrentHashMap.newKeySet();

    private GLFW() {
    }

    public static int glfwGetMouseButton(long window, int button) {
        return HELD_BUTTONS.contains(button) ? GLFW_PRESS : GLFW_RELEASE;
    }
}
