package com.module.visual;

import com.module.Category;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class VignetteCleanerModule extends com.module.Module {
    private static VignetteCleanerModule INSTANCE;

    public VignetteCleanerModule() {
        super("vignette_cleaner", "Vignette Cleaner", "Hides the dark vignette around the edges of the screen.", Category.GORSEL);
        INSTANCE = this;
    }

    /**
     * Read by InGameHudMixin, which skips the whole vignette draw while this is true.
     */
    public static boolean isEnabled() {
        return INSTANCE != null && INSTANCE.isActive();
    }
}
