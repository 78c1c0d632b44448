/*
 * Whenever `ClientTimeWeatherModule` asks to suppress lightning flashes, makes `class_638`'s
 * integer `method_23789` return 0 without running its body; otherwise the original runs untouched.
 */
package com.teltaria.client;

import com.module.basic.ClientTimeWeatherModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_638.class)
public class ClientWorldLightningMixin {

    @Inject(method = "method_23789", at = @At("HEAD"), cancellable = true)
    private void astor$suppressLightning(CallbackInfoReturnable<Integer> cir) {
        if (ClientTimeWeatherModule.suppressLightningFlashes()) {
            cir.setReturnValue(0);
        }
    }
}
