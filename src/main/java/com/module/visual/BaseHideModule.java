/*
 * Swaps the model of a fixed set of block states for the model of the default state of
 * class_2246.field_22108 while the module is active. shouldReplace tells whether a state is in the
 * set, and getReplacementModel supplies the model to use instead. Both read the static INSTANCE
 * set by the constructor. They return false or null when there is no instance, when the module is
 * inactive, or when mc.field_1687 is null. The replacement model is resolved once and cached, and
 * enabling or disabling clears the cache so the next lookup fetches it again.
 */
package com.module.visual;

import com.module.Category;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_310;

/**
 * Render-time block model replacement.
 */
@Environment(EnvType.CLIENT)
public class BaseHideModule extends com.module.Module {
    /**
     * Last constructed module; the static methods read it, so their callers need no module
     * reference.
     */
    private static BaseHideModule INSTANCE;

    /**
     * Filled lazily by getReplacementModel; null means it has not been resolved yet.
     */
    private class_1087 cachedNetheriteModel;

    public BaseHideModule() {
        super("base_hide", "Base Hide", "Renders stone, deepslate, gravel, and similar blocks as netherite blocks.",
                Category.GORSEL);
        INSTANCE = this;
    }

    @Override
    protected void onEnable() {
        cachedNetheriteModel = null;
    }

    @Override
    protected void onDisable() {
        cachedNetheriteModel = null;
    }

    public static boolean shouldReplace(class_2680 state) {
        BaseHideModule instance = INSTANCE;
        if (instance == null || !instance.isActive() || instance.mc.field_1687 == null || state == null) {
            return false;
        }
        return instance.isTargetBlock(state);
    }

    public static class_1087 getReplacementModel() {
        BaseHideModule instance = INSTANCE;
        if (instance == null || !instance.isActive() || instance.mc.field_1687 == null) {
            return null;
        }
        // Resolves the model on first use. If class_310.method_1551() or its method_1541() is
        // null, it returns null and leaves the cache empty, so a later call tries again.
        if (instance.cachedNetheriteModel == null) {
            class_310 client = class_310.method_1551();
            if (client == null || client.method_1541() == null) {
                return null;
            }
            instance.cachedNetheriteModel = client.method_1541().method_3349(class_2246.field_22108.method_9564());
        }
        return instance.cachedNetheriteModel;
    }

    /**
     * Exact match against sixteen class_2246 constants through method_27852; no other state
     * qualifies.
     */
    private boolean isTargetBlock(class_2680 state) {
        return state.method_27852(class_2246.field_9987)
                || state.method_27852(class_2246.field_10340)
                || state.method_27852(class_2246.field_28888)
                || state.method_27852(class_2246.field_29031)
                || state.method_27852(class_2246.field_28892)
                || state.method_27852(class_2246.field_28904)
                || state.method_27852(class_2246.field_10255)
                || state.method_27852(class_2246.field_10474)
                || state.method_27852(class_2246.field_10289)
                || state.method_27852(class_2246.field_10115)
                || state.method_27852(class_2246.field_10093)
                || state.method_27852(class_2246.field_10508)
                || state.method_27852(class_2246.field_10346)
                || state.method_27852(class_2246.field_27165)
                || state.method_27852(class_2246.field_27114)
                || state.method_27852(class_2246.field_28049);
    }
}
