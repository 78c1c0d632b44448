/*
 * After each call of `class_757`'s `method_3192`, hands the motion blur module the float that the
 * delta tracker's `method_60637(true)` returns.
 */
package com.teltaria.client;

import com.module.visual.VisualMotionBlurModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {

    /**
     * `TAIL` places this after the rest of the method's body, just before it returns.
     */
    @Inject(method = "method_3192", at = @At("TAIL"))
    private void astor$motionBlur(class_9779 deltaTracker, boolean tick, CallbackInfo ci) {
        VisualMotionBlurModule.renderMotionBlur(deltaTracker.method_60637(true));
    }
}
