package com.taltarex;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A named module value. The constructor stores the default directly, so subclasses that override
 * setValue are not called before their own fields exist.
 */
@Environment(EnvType.CLIENT)
public class Setting<T> {
    public final String name;
    private T value;

    public Setting(String name, T defaultValue) {
        this.name = name;
        this.value = defaultValue;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
