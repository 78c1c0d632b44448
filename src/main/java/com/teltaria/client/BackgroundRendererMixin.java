/*
 * Runs when the fog method of `class_758` returns, and replaces its result with one passed through
 * two module adjustments in turn.
 */
package com.teltaria.client;

import com.module.visual.FluidClarityModule;
import com.module.visual.NoFogModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_758;
import net.minecraft.class_9958;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Passes the computed fog through the fluid clarity adjustment and then the no-fog adjustment.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public class BackgroundRendererMixin {

    @Inject(method = "method_3211", at = @At("RETURN"), cancellable = true)
    private static void astor$fluidClarity(class_4184 camera, class_758.class_4596 fogType, Vector4f color, float viewDistance, boolean thickFog, float tickDelta, CallbackInfoReturnable<class_9958> cir) {
        // Order matters: `FluidClarityModule` adjusts the vanilla fog first, and `NoFogModule`
        // receives that already-adjusted value along with the camera, so its output is the one
        // returned.
        class_9958 current = cir.getReturnValue();
        current = FluidClarityModule.adjustFog(camera, current);
        cir.setReturnValue(NoFogModule.adjustFog(camera, current));
    }
}
