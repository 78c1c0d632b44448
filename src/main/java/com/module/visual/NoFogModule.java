/*
 * Replaces a class_9958 value with one that sets comp_3009 to -8, raises comp_3010 to at least
 * 4096 and sets comp_3015 to 0, keeping the four middle components. This happens only when
 * camera.method_19334() is one of four class_5636 constants. In any other case, including an
 * inactive module or a null argument, the original is returned as it is.
 */
package com.module.visual;

import com.module.Category;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_5636;
import net.minecraft.class_9958;

@Environment(EnvType.CLIENT)
public class NoFogModule extends com.module.Module {
    private static NoFogModule INSTANCE;

    public NoFogModule() {
        super("no_fog", "No Fog", "Disables the general fog effect on the client.", Category.GORSEL);
        INSTANCE = this;
    }

    public static class_9958 adjustFog(class_4184 camera, class_9958 original) {
        NoFogModule instance = INSTANCE;
        if (instance == null || !instance.isActive() || camera == null || original == null) {
            return original;
        }

        class_5636 submersion = camera.method_19334();
        if (submersion == class_5636.field_27885
                || submersion == class_5636.field_27886
                || submersion == class_5636.field_27887
                || submersion == class_5636.field_27888) {
            // An original comp_3010 above 4096 is kept, so 5000 stays 5000 while 200 becomes 4096.
            return new class_9958(
                    -8.0F,
                    Math.max(original.comp_3010(), 4096.0F),
                    original.comp_3011(),
                    original.comp_3012(),
                    original.comp_3013(),
                    original.comp_3014(),
                    0.0F
            );
        }
        return original;
    }
}
