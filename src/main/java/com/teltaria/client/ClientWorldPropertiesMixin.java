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
@Mixin(class_638.class_5271.class)
public class ClientWorldPropertiesMixin {
   /**
    * The sky and light read the client world's time of day here, and class_1937.method_8532 returns
    * this value too. While the module is enabled, the override result is returned and the original
    * method never runs.
    */
   @Inject(method = "method_217", at = @At("HEAD"), cancellable = true)
   private void astor$overrideTimeOfDay(CallbackInfoReturnable<Long> cir) {
      if (ClientTimeWeatherModule.isEnabled()) {
         cir.setReturnValue(ClientTimeWeatherModule.overrideTimeOfDay(0L));
      }
   }
}
