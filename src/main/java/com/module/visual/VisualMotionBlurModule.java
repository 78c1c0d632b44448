package com.module.visual;

import com.module.Category;
import com.taltarex.IntSetting;
import com.util.MotionBlurRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class VisualMotionBlurModule extends com.module.Module {
    private static VisualMotionBlurModule INSTANCE;

    /**
     * Opacity of the previous frame. The history already holds blended frames, so at 100 the
     * picture would never change; the cap of 90 keeps the trail fading.
     */
    private final IntSetting strength = new IntSetting("Strength (%)", 50, 0, 90);

    public VisualMotionBlurModule() {
        super("motion_blur", "Motion Blur", "Blends the previous frame over the current one.", Category.GORSEL);
        INSTANCE = this;
        settings.add(strength);
    }

    /**
     * The history buffer is freed when the module is turned off, and MotionBlurRenderer builds a
     * fresh one on the next active frame.
     */
    @Override
    protected void onDisable() {
        MotionBlurRenderer.release();
    }

    /**
     * Called by GameRendererMixin after every frame. Every frame is captured, so the next frame
     * always blends with this one. tickDelta is not needed.
     */
    public static void renderMotionBlur(float tickDelta) {
        VisualMotionBlurModule instance = INSTANCE;
        if (instance == null || !instance.isActive()) {
            return;
        }
        // The percent maps to 0..1, so 50 becomes an opacity of 0.5.
        float alpha = instance.strength.getValue() / 100f;
        MotionBlurRenderer.render(alpha, true);
    }
}
