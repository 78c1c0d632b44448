// Stand-in for Minecraft's SimpleOption (class_7172): one option value with get and set. As in the
// game, a value outside the option's range is replaced by its default and logged.
package net.minecraft;

import java.util.function.Predicate;

public class class_7172<T> {
    private final T defaultValue;
    private final Predicate<T> inRange;
    private T value;

    public class_7172(T defaultValue, Predicate<T> inRange) {
        this.defaultValue = defaultValue;
        this.inRange = inRange;
        this.value = defaultValue;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T value) {
        if (!inRange.test(value)) {
            System.err.println("Illegal option value " + value);
            value = defaultValue;
        }
        this.value = value;
    }
}
