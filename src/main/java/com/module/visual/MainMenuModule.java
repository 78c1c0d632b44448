/*
 * Holds the settings for a main-menu panel and exposes them through static getters backed by
 * INSTANCE. The constructor sets the active field directly, so the module starts active. When no
 * instance exists, each getter falls back to its setting's starting default. The one exception is
 * the update notes, which fall back to an empty string.
 */
package com.module.visual;

import com.module.Category;
import com.taltarex.ModeSetting;
import com.taltarex.StringSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class MainMenuModule extends com.module.Module {
    private static MainMenuModule INSTANCE;

    private final ModeSetting panelStyle = new ModeSetting("Panel Style", "Focus", "Focus", "Showcase", "Minimal");
    private final StringSetting slogan = new StringSetting("Slogan", "Latest Fixes");
    /**
     * All entries sit in one string value, separated by " | ".
     */
    private final StringSetting updateNotes = new StringSetting("Update Notes",
            "Skin Changer was rewritten | Base Hide was added | No Fog was added | Timed Chat was added | Auto GG rules were expanded");

    public MainMenuModule() {
        super("main_menu", "Main Menu", "Shows the latest updates panel on the main menu.", Category.GORSEL);
        INSTANCE = this;
        this.active = true;

        settings.add(panelStyle);
        settings.add(slogan);
        settings.add(updateNotes);
    }

    public static boolean isEnabled() {
        return INSTANCE != null && INSTANCE.isActive();
    }

    public static String getPanelStyle() {
        return INSTANCE == null ? "Focus" : INSTANCE.panelStyle.getValue();
    }

    public static String getSlogan() {
        return INSTANCE == null ? "Latest Fixes" : INSTANCE.slogan.getValue();
    }

    public static String getUpdateNotes() {
        return INSTANCE == null ? "" : INSTANCE.updateNotes.getValue();
    }
}
