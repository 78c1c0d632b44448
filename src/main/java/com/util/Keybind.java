/*
 * Holds one input binding as a kind (none, keyboard or mouse) plus a code, and reports whether it
 * is currently held and how it should be labelled. Every setter sends a negative code or NONE to
 * clear, so an unassigned bind is NONE with code -1, and isPressed and toString check isAssigned
 * before using the code.
 */
package com.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class Keybind {

    @Environment(EnvType.CLIENT)
    public enum BindType {
        NONE("none"),
        KEYBOARD("keyboard"),
        MOUSE("mouse");

        private final String id;

        BindType(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Lookup ignores case, and null or an unknown id falls back to NONE rather than throwing,
         * e.g. "Mouse" gives MOUSE and "pad" gives NONE.
         */
        public static BindType byId(String id) {
            if (id == null) {
                return NONE;
            }

            for (BindType type : values()) {
                if (type.id.equalsIgnoreCase(id)) {
                    return type;
                }
            }

            return NONE;
        }
    }

    private BindType type = BindType.NONE;
    /**
     * -1 marks no code; stored codes are zero or above.
     */
    private int code = -1;

    public Keybind() {
    }

    /**
     * A negative key leaves the bind cleared, e.g. new Keybind(-1) is unassigned.
     */
    public Keybind(int key) {
        setKey(key);
    }

    public int getKey() {
        return code;
    }

    public int getCode() {
        return code;
    }

    public BindType getType() {
        return type;
    }

    public void setKey(int key) {
        if (key < 0) {
            clear();
            return;
        }

        this.type = BindType.KEYBOARD;
        this.code = key;
    }

    public void setMouseButton(int button) {
        if (button < 0) {
            clear();
            return;
        }

        this.type = BindType.MOUSE;
        this.code = button;
    }

    /**
     * Takes both parts at once; a null type, NONE or a negative code all clear the bind instead of
     * storing a half-set state.
     */
    public void setBinding(BindType bindType, int bindCode) {
        if (bindType == null || bindType == BindType.NONE || bindCode < 0) {
            clear();
            return;
        }

        this.type = bindType;
        this.code = bindCode;
    }

    public void clear() {
        this.type = BindType.NONE;
        this.code = -1;
    }

    public boolean isAssigned() {
        return type != BindType.NONE && code >= 0;
    }

    public boolean isPressed(long windowHandle) {
        if (!isAssigned()) {
            return false;
        }

        return switch (type) {
            // Cannot be reached after the isAssigned check, but the switch expression must cover
            // every constant.
            case NONE -> false;
            case KEYBOARD -> class_3675.method_15987(windowHandle, code);
            // Mouse state is read straight from GLFW for the given window, counting only
            // GLFW_PRESS as held.
            case MOUSE -> GLFW.glfwGetMouseButton(windowHandle, code) == GLFW.GLFW_PRESS;
        };
    }

    @Override
    public String toString() {
        if (!isAssigned()) {
            return "Unassigned";
        }

        if (type == BindType.MOUSE) {
            return mouseName(code);
        }

        String label = class_3675.method_15985(code, 0).method_27445().getString();
        // Falls back to a numeric label such as "Key 72" when the lookup gives no text.
        return label == null || label.isBlank() ? "Key " + code : label;
    }

    private static String mouseName(int button) {
        return switch (button) {
            case GLFW.GLFW_MOUSE_BUTTON_LEFT -> "Mouse Left";
            case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> "Mouse Right";
            case GLFW.GLFW_MOUSE_BUTTON_MIDDLE -> "Mouse Middle";
            case GLFW.GLFW_MOUSE_BUTTON_4 -> "Mouse 4";
            case GLFW.GLFW_MOUSE_BUTTON_5 -> "Mouse 5";
            case GLFW.GLFW_MOUSE_BUTTON_6 -> "Mouse 6";
            case GLFW.GLFW_MOUSE_BUTTON_7 -> "Mouse 7";
            case GLFW.GLFW_MOUSE_BUTTON_8 -> "Mouse 8";
            // Buttons past the named ones still get a label, e.g. button 9 gives "Mouse 9".
            default -> "Mouse " + button;
        };
    }
}
