// Stand-in for Minecraft's RegistryEntry (class_6880): a registered value, optionally with its key.
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    default Optional<class_5321<T>> method_40230() {
        return Optional.empty();
    }

    static <T> class_6880<T> method_40223(T value) {
        return () -> value;
    }

    /** A registered entry: its value and its key. */
    static <T> class_6880<T> of(T value, class_5321<T> key) {
        return new class_6880<T>() {
            @Override
            public T comp_349() {
                return value;
            }

            @Override
            public Optional<class_5321<T>> method_40230() {
                return Optional.of(key);
            }
        };
    }
}
