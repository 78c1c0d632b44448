/*
 * Decides whether drawing a lidded block entity can be skipped. shouldSkip is called statically
 * through INSTANCE. When Closed Chests Only is on, it keeps anything whose lid reads as open.
 * Otherwise it compares the player's squared distance to the block's centre with the Distance
 * setting, as scaled by SehirFpsModule.adjustChestDistance.
 */
package com.module.performance;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2618;

@Environment(EnvType.CLIENT)
public class FastChestRenderModule extends com.module.Module {

    private static FastChestRenderModule INSTANCE;

    private final IntSetting distance = new IntSetting("Distance", 20, 8, 96);
    private final BooleanSetting onlyClosed = new BooleanSetting("Closed Chests Only", true);

    public FastChestRenderModule() {
        super("fast_chest_render", "Fast Chest Rendering", "Skips rendering distant closed chests.", Category.PERFORMANS);
        INSTANCE = this;
        settings.add(distance);
        settings.add(onlyClosed);
    }

    public static boolean shouldSkip(class_2586 blockEntity, class_2618 lid, float tickDelta) {
        FastChestRenderModule module = INSTANCE;
        if (module == null || !module.isActive() || module.mc.field_1724 == null || blockEntity == null || lid == null) {
            return false;
        }

        // A lid value above 0.025 at this tickDelta counts as open, so even a barely opening lid
        // is drawn.
        if (module.onlyClosed.getValue() && lid.method_11274(tickDelta) > 0.025f) {
            return false;
        }

        // Example: Distance 20 outside a dense area gives a limit of 400, so a block centre 21
        // away (441) is skipped.
        double distanceSq = module.mc.field_1724.method_5707(class_243.method_24953(blockEntity.method_11016()));
        double limit = SehirFpsModule.adjustChestDistance(module.distance.getValue());
        double limitSq = limit * limit;
        return distanceSq > limitSq;
    }
}
