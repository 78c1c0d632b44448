/*
 * Keeps a camera yaw and pitch separate from mc.field_1724 while the module is active. captureLook
 * adds mouse deltas into cameraYaw and cameraPitch, and getCameraYaw and getCameraPitch hand those
 * angles out, or the caller's fallback until they are seeded. On enable the current perspective is
 * saved and replaced with field_26665 or field_26666, depending on Rear Camera. onTick puts that
 * choice back whenever the perspective differs from it, and disable restores the saved
 * perspective.
 */
package com.module.visual;

import com.module.Category;
import com.taltarex.BooleanSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_3532;
import net.minecraft.class_5498;

/**
 * Free-look style perspective camera.
 * The player movement direction stays anchored to the body yaw; only the camera rotates.
 */
@Environment(EnvType.CLIENT)
public class PerspectiveViewModule extends com.module.Module {
    /**
     * Degrees of rotation per unit of mouse delta; a delta of 100 turns the camera 15 degrees.
     */
    private static final float LOOK_SCALE = 0.15F;
    private static PerspectiveViewModule INSTANCE;

    private final BooleanSetting backView = new BooleanSetting("Rear Camera", true);

    /**
     * Overwritten on each enable when mc.field_1690 exists; otherwise disable restores the earlier
     * value, which starts as field_26664.
     */
    private class_5498 previousPerspective = class_5498.field_26664;
    private float cameraYaw;
    private float cameraPitch;
    /**
     * False until cameraYaw and cameraPitch are seeded from mc.field_1724; enable and disable
     * clear it so each session seeds the angles again.
     */
    private boolean initialized;

    public PerspectiveViewModule() {
        super("perspective_view", "Free Look", "Rotates the camera freely without turning the player.", Category.GORSEL);
        INSTANCE = this;
        settings.add(backView);
    }

    @Override
    protected void onEnable() {
        initialized = false;
        if (mc.field_1690 != null) {
            previousPerspective = mc.field_1690.method_31044();
            mc.field_1690.method_31043(backView.getValue() ? class_5498.field_26665 : class_5498.field_26666);
        }
        // Seeds the angles now if mc.field_1724 exists; if it does not, captureLook seeds them on
        // the first accepted input.
        syncToPlayer();
    }

    @Override
    protected void onDisable() {
        initialized = false;
        if (mc.field_1690 != null) {
            mc.field_1690.method_31043(previousPerspective);
        }
    }

    @Override
    public void onTick() {
        if (mc.field_1724 == null || mc.field_1690 == null) {
            return;
        }

        class_5498 desired = backView.getValue() ? class_5498.field_26665 : class_5498.field_26666;
        // Checked every tick, so a perspective changed elsewhere, or a Rear Camera toggle while
        // active, is corrected within one tick.
        if (mc.field_1690.method_31044() != desired) {
            mc.field_1690.method_31043(desired);
        }
    }

    private void syncToPlayer() {
        if (mc.field_1724 == null) {
            return;
        }
        cameraYaw = mc.field_1724.method_36454();
        cameraPitch = mc.field_1724.method_36455();
        initialized = true;
    }

    /**
     * @return true when the caller should cancel vanilla turning and let the camera keep the player's yaw/pitch.
     */
    public static boolean captureLook(class_1297 entity, double deltaX, double deltaY) {
        PerspectiveViewModule instance = INSTANCE;
        if (instance == null || !instance.isActive() || instance.mc.field_1724 == null || entity == null) {
            return false;
        }
        // Only input for mc.field_1724 or mc.method_1560() is captured; any other entity gets
        // false back.
        if (entity != instance.mc.field_1724 && entity != instance.mc.method_1560()) {
            return false;
        }

        if (!instance.initialized) {
            instance.syncToPlayer();
        }

        instance.cameraYaw += (float) deltaX * LOOK_SCALE;
        // Yaw is unbounded and keeps adding up. Pitch is clamped to -90..90, so 85 plus a delta of
        // 50 (7.5 degrees) stops at 90.
        instance.cameraPitch = class_3532.method_15363(instance.cameraPitch + (float) deltaY * LOOK_SCALE, -90.0F, 90.0F);
        return true;
    }

    public static boolean shouldOverrideCamera() {
        PerspectiveViewModule instance = INSTANCE;
        return instance != null && instance.isActive() && instance.mc.field_1724 != null;
    }

    public static float getCameraYaw(float fallback) {
        PerspectiveViewModule instance = INSTANCE;
        // onDisable clears initialized, so once the module is off this returns the fallback, just
        // as it does before seeding.
        return instance != null && instance.initialized ? instance.cameraYaw : fallback;
    }

    public static float getCameraPitch(float fallback) {
        PerspectiveViewModule instance = INSTANCE;
        return instance != null && instance.initialized ? instance.cameraPitch : fallback;
    }
}
