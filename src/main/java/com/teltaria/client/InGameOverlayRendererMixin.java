/*
 * Moves the overlay drawn by method_23070 downward while LowFireShieldModule enables it, by
 * wrapping the method with a push at HEAD and a pop at RETURN and applying a y translation in
 * between.
 */
package com.teltaria.client;

import com.module.visual.LowFireShieldModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4603.class)
public class InGameOverlayRendererMixin {
    /**
     * The push here is popped at RETURN. A scale of 1.0 leaves the overlay where it is; 0.3 moves
     * it down by 0.7 of its height.
     */
    @Inject(method = "method_23070", at = @At("HEAD"))
    private static void astor$lowerFire(class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        matrices.method_22903();
        // The push above happens whether or not the module is on, so the unconditional pop at
        // RETURN always has a partner.
        if (LowFireShieldModule.isLowFireEnabled()) {
            // With a scale of 0.5 the offset is -0.5.
            matrices.method_46416(0.0F, LowFireShieldModule.getFireHeightScale() - 1.0F, 0.0F);
        }
    }

    @Inject(method = "method_23070", at = @At("RETURN"))
    private static void astor$restoreFire(class_4587 matrices, class_4597 vertexConsumers, CallbackInfo ci) {
        matrices.method_22909();
    }
}
