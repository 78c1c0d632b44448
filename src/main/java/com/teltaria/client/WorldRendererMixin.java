/*
 * Lets CleanWeatherModule suppress two class_761 methods by cancelling them at their start. One is
 * method_62203, which receives the frame graph builder, camera position and fog, and the other is
 * method_62209, which receives the camera.
 */
package com.teltaria.client;

import com.module.visual.CleanWeatherModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_4184;
import net.minecraft.class_761;
import net.minecraft.class_9909;
import net.minecraft.class_9958;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class WorldRendererMixin {
   @Inject(method = "method_62203", at = @At("HEAD"), cancellable = true)
   private void astor$cleanWeather(class_9909 frameGraphBuilder, class_243 cameraPos, float tickDelta, class_9958 fog, CallbackInfo ci) {
      // The module is checked on every call, so a change in its answer applies from the next call.
      // A false answer leaves the original method to run.
      if (CleanWeatherModule.cancelWeatherRender()) {
         ci.cancel();
      }

   }

   @Inject(method = "method_62209", at = @At("HEAD"), cancellable = true)
   private void astor$cleanWeatherSound(class_4184 camera, CallbackInfo ci) {
      if (CleanWeatherModule.cancelWeatherSound()) {
         ci.cancel();
      }

   }
}
