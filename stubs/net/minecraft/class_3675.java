// Stand-in for Minecraft's InputUtil (class_3675): key lookups, and which keys the host holds.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class class_3675 {
    /** Keys the host holds down. */
    public static final Set<Integer> HELD_KEYS = ConcurrentHashMap.newKeySet();

    private class_3675() {
    }

    public static boolean method_15987(long handle, int code) {
        return HELD_KEYS.contains(code);
    }

    public static class_306 method_15985(int keyCode, int scanCode) {
        return class_307.field_1668.method_1447(keyCode);
    }

    public enum class_307 {
        field_1668,
        field_1671,
        field_1672;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public record class_306(class_307 type, int code) {
        /** Mouse buttons show as "Button N", letters and digits as themselves; other keys have no name here. */
        public class_2561 method_27445() {
            if (type == class_307.field_1672) {
                return class_2561.method_43470("Button " + (code + 1));
            }
            boolean printable = (code >= 48 && code <= 57) || (code >= 65 && code <= 90);
            return class_2561.method_43470(printable ? String.valueOf((char) code) : "");
        }
    }
}
