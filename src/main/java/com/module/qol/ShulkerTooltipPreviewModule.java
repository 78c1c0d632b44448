/*
 * Holds the on/off state and one setting for the shulker preview, and exposes both through static
 * accessors backed by the most recently constructed instance.
 */
package com.module.qol;

import com.module.Category;
import com.taltarex.BooleanSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Defines the shulker tooltip preview module.
 */
@Environment(EnvType.CLIENT)
public class ShulkerTooltipPreviewModule extends com.module.Module {
    private static ShulkerTooltipPreviewModule INSTANCE;

    private final BooleanSetting showWhenEmpty = new BooleanSetting("Show When Empty", true);

    public ShulkerTooltipPreviewModule() {
        super("shulker_tooltip_preview", "Shulker Preview", "Shows shulker contents in an expanded tooltip panel.", Category.YARDIMCI);
        INSTANCE = this;
        settings.add(showWhenEmpty);
    }

    public static boolean isEnabled() {
        return INSTANCE != null && INSTANCE.isActive();
    }

    /**
     * With no instance this returns true, the setting's default, whereas isEnabled returns false
     * in that case.
     */
    public static boolean shouldShowWhenEmpty() {
        return INSTANCE == null || INSTANCE.showWhenEmpty.getValue();
    }
}
