package com.module;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Module groups; ClickGuiScreen draws one panel each, in this order, titled by toString().
 */
@Environment(EnvType.CLIENT)
public enum Category {
    HUD("HUD"),
    SAVAS("Combat"),
    GORSEL("Visual"),
    PERFORMANS("Performance"),
    YARDIMCI("Utility"),
    DUNYA("World");

    private final String displayName;

    Category(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
