/*
 * Rewrites a class_9958 value based on camera.method_19334(). One branch covers
 * class_5636.field_27886 while Water is on and another covers field_27885 while Lava is on. In
 * every other case the original is returned unchanged, including when the module is inactive or
 * either argument is null. Each branch keeps the four middle components, scales comp_3009 toward
 * zero with a floor, raises comp_3010 to at least the matching visibility setting, and caps
 * comp_3015.
 */
package com.module.visual;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_9958;

@Environment(EnvType.CLIENT)
public class FluidClarityModule extends com.module.Module {
    private static FluidClarityModule INSTANCE;

    private final BooleanSetting water = new BooleanSetting("Water", true);
    private final BooleanSetting lava = new BooleanSetting("Lava", true);
    /**
     * Lower bounds for comp_3010 in the two branches; a larger original value is kept as it is.
     */
    private final IntSetting waterDistance = new IntSetting("Water Visibility", 96, 24, 192);
    private final IntSetting lavaDistance = new IntSetting("Lava Visibility", 40, 8, 96);

    public FluidClarityModule() {
        super("fluid_clarity", "Fluid Clarity", "Reduces fog density while submerged in water or lava.",
                Category.GORSEL);
        INSTANCE = this;
        settings.add(water);
        settings.add(lava);
        settings.add(waterDistance);
        settings.add(lavaDistance);
    }

    public static class_9958 adjustFog(class_4184 camera, class_9958 original) {
        FluidClarityModule instance = INSTANCE;
        if (instance == null || !instance.isActive() || camera == null || original == null) {
            return original;
        }

        class_5636 submersion = camera.method_19334();
        if (submersion == class_5636.field_27886 && instance.water.getValue()) {
            // Example: comp_3009 of 10 becomes 1.5, while -40 becomes -6 and is then raised to -4.
            // comp_3010 of 16 becomes 96 at the default setting, but 200 stays 200. Any comp_3015
            // above 0.25 is cut to 0.25.
            return new class_9958(
                    Math.max(-4.0F, original.comp_3009() * 0.15F),
                    Math.max(original.comp_3010(), instance.waterDistance.getValue()),
                    original.comp_3011(),
                    original.comp_3012(),
                    original.comp_3013(),
                    original.comp_3014(),
                    Math.min(original.comp_3015(), 0.25F));
        }
        if (submersion == class_5636.field_27885 && instance.lava.getValue()) {
            // Same shape with a stronger reduction: comp_3009 of 5 becomes 0.5, and any negative
            // product becomes 0. comp_3010 rises to at least Lava Visibility, 40 by default, and
            // comp_3015 is capped at 0.35.
            return new class_9958(
                    Math.max(0.0F, original.comp_3009() * 0.10F),
                    Math.max(original.comp_3010(), instance.lavaDistance.getValue()),
                    original.comp_3011(),
                    original.comp_3012(),
                    original.comp_3013(),
                    original.comp_3014(),
                    Math.min(original.comp_3015(), 0.35F));
        }
        return original;
    }
}
