/*
 * Exposes six static switches that report whether a given effect should be suppressed. Each
 * returns true only when an instance exists, the module is active and the matching setting is on,
 * so callers get false for every switch before construction or while disabled. Explosion particles
 * default to on; the other five default to off. The module keeps no state beyond its settings and
 * the INSTANCE set by its constructor.
 */
package com.module.performance;

import com.module.Category;
import com.taltarex.BooleanSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class NoRenderModule extends com.module.Module {

    /**
     * Each construction overwrites this, so the switches read the most recently built instance.
     */
    private static NoRenderModule INSTANCE;

    private final BooleanSetting explosionParticles = new BooleanSetting("Explosion Particles", true);
    private final BooleanSetting critParticles = new BooleanSetting("Critical Particles", false);
    private final BooleanSetting potionParticles = new BooleanSetting("Potion Particles", false);
    private final BooleanSetting armorStands = new BooleanSetting("Armor Stands", false);
    private final BooleanSetting fireParticles = new BooleanSetting("Fire Particles", false);
    private final BooleanSetting cobwebParticles = new BooleanSetting("Cobweb Particles", false);

    public NoRenderModule() {
        super("no_render", "No Render", "Disables selected rendering and particle effects on the client.", Category.PERFORMANS);
        INSTANCE = this;
        settings.add(explosionParticles);
        settings.add(critParticles);
        settings.add(potionParticles);
        settings.add(armorStands);
        settings.add(fireParticles);
        settings.add(cobwebParticles);
    }

    /**
     * The null check comes first, so a call made before construction returns false instead of
     * dereferencing null.
     */
    public static boolean disableExplosionParticles() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.explosionParticles.getValue();
    }

    public static boolean disableCritParticles() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.critParticles.getValue();
    }

    public static boolean disablePotionParticles() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.potionParticles.getValue();
    }

    public static boolean hideArmorStands() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.armorStands.getValue();
    }

    public static boolean disableFireParticles() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.fireParticles.getValue();
    }

    public static boolean disableCobwebParticles() {
        return INSTANCE != null && INSTANCE.isActive() && INSTANCE.cobwebParticles.getValue();
    }
}
