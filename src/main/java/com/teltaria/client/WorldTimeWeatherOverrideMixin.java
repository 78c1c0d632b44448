/*
 * While ClientTimeWeatherModule is enabled, the two float gradient getters of class_638 instances
 * return the module's values instead. In every other case, the early returns let the original
 * method compute the value.
 */
package com.teltaria.client;

import com.module.basic.ClientTimeWeatherModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1937.class)
public class WorldTimeWeatherOverrideMixin {
   /**
    * The hook applies to every class_1937. Only class_638 instances are overridden, and others
    * keep their original value. The time of day is overridden in ClientWorldPropertiesMixin.
    */
   @Inject(method = "method_8430", at = @At("HEAD"), cancellable = true)
   private void astor$overrideRainGradient(float tickDelta, CallbackInfoReturnable<Float> cir) {
      if (!((Object)this instanceof class_638)) {
         return;
      }

      if (!ClientTimeWeatherModule.isEnabled()) {
         return;
      }

      // The module is passed 0.0F, not the value the original method would compute, and tickDelta
      // is unused. setReturnValue also cancels the original body.
      cir.setReturnValue(ClientTimeWeatherModule.overrideRainGradient(0.0F));
   }

   @Inject(method = "method_8478", at = @At("HEAD"), cancellable = true)
   private void astor$overrideThunderGradient(float tickDelta, CallbackInfoReturnable<Float> cir) {
      if (!((Object)this instanceof class_638)) {
         return;
      }

      if (!ClientTimeWeatherModule.isEnabled()) {
         return;
      }

      // This follows the same pattern as the rain override, using the module's thunder value.
      cir.setReturnValue(ClientTimeWeatherModule.overrideThunderGradient(0.0F));
   }
}
