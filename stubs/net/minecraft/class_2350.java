// Stand-in for Minecraft's Direction (class_2350): the four horizontal ones.
package net.minecraft;

import java.util.Locale;

public enum class_2350 {
    field_11043,
    field_11035,
    field_11039,
    field_11034;

    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};
    private static final String[] NAMES = {"north", "south", "west", "east"};

    /** Yaw 0 faces south, 90 west, 180 north, 270 east. */
    public static class_2350 method_10150(double yaw) {
        return HORIZONTAL[Math.floorMod((int) Math.floor(yaw / 90.0 + 0.5), 4)];
    }

    public String method_15434() {
        return NAMES[ordinal()].toLowerCase(Locale.ROOT);
    }
}
