// Stand-in for Minecraft's Mouse (class_312): button, scroll and movement events, at window pixels.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_312 {
    private double x;
    private double y;
    private int heldButton = -1;

    private double scaled(double value) {
        return value / class_310.method_1551().method_22683().method_4495();
    }

    public void method_1601(long window, int button, int action, int mods) {
        class_310 client = class_310.method_1551();
        boolean press = action == GLFW.GLFW_PRESS;
        heldButton = press ? button : -1;
        class_437 screen = client.field_1755;
        if (screen != null) {
            if (press) {
                screen.method_25402(scaled(x), scaled(y), button);
            } else {
                screen.method_25406(scaled(x), scaled(y), button);
            }
            return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(button);
        class_304.method_1416(key, press);
        if (press) {
            class_304.method_1420(key);
        }
    }

    /** With no screen open the wheel moves the hotbar selection. */
    public void method_1598(long window, double horizontal, double vertical) {
        class_310 client = class_310.method_1551();
        if (client.field_1755 != null) {
            client.field_1755.method_25401(scaled(x), scaled(y), horizontal, vertical);
        } else if (client.field_1724 != null && vertical != 0) {
            class_1661 inventory = client.field_1724.method_31548();
            // Each event moves one slot, whatever the amount; the game scales the wheel by its
            // sensitivity and accumulates it.
            inventory.field_7545 = Math.floorMod(inventory.field_7545 - (int) Math.signum(vertical), 9);
        }
    }

    /** Moving drags on an open screen while a button is held, and turns the camera entity otherwise. */
    public void method_1600(long window, double x, double y) {
        class_310 client = class_310.method_1551();
        double dx = x - this.x;
        double dy = y - this.y;
        this.x = x;
        this.y = y;
        if (client.field_1755 != null) {
            if (heldButton >= 0) {
                client.field_1755.method_25403(scaled(x), scaled(y), heldButton, scaled(dx), scaled(dy));
            }
        } else if (client.field_1724 != null) {
            // The player turns at once by the raw pixel deltas; the game applies sensitivity and
            // turns once per frame.
            client.field_1724.method_5872(dx, dy);
        }
    }
}
