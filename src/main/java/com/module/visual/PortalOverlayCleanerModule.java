/*
 * Provides two static switches, hidePortal and hideNausea. Each is true only when INSTANCE exists,
 * the module is active and the matching setting is on, and both settings default to true. INSTANCE
 * is set by the constructor, so both return false before any instance exists.
 */
package com.module.visual;

import com.module.Category;
import com.taltarex.BooleanSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class PortalOverlayCleanerModule extends com.module.Module {
    private static PortalOverlayCleanerModule INSTANCE;

    private final BooleanSetting portal = new BooleanSetting("Portal", true);
    private final BooleanSetting nausea = new BooleanSetting("Nausea", true);

    public PortalOverlayCleanerModule() {
        super("portal_overlay_cleaner", "Portal Overlay Cleaner", "Hides portal and nausea overlays.", Category.GORSEL);
        INSTANCE = this;
        settings.add(portal);
        settings.add(nausea);
    }

    public static boolean hidePortal() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.portal.getValue();
    }

    public static boolean hideNausea() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.nausea.getValue();
    }
}
