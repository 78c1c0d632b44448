/*
 * A Setting holding a Boolean; it keeps Setting's plain setValue, so any value, null included, is
 * stored unchanged.
 */
package com.taltarex;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BooleanSetting extends Setting<Boolean> {
    public BooleanSetting(String name, boolean defaultValue) {
        super(name, defaultValue);
    }
}
