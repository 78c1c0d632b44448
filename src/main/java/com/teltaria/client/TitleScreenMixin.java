/*
 * After class_442.method_25394 finishes, this draws TitleMenuRenderer's overlay on top of what
 * that method drew.
 */
package com.teltaria.client;

import com.gui.TitleMenuRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin {
   @Inject(method = "method_25394", at = @At("TAIL"))
   private void astor$decorateTitleScreen(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
      class_310 client = class_310.method_1551();
      // The overlay is skipped on any frame where the class_310 instance, its field_1772 or its
      // method_22683 result is null.
      if (client != null && client.field_1772 != null && client.method_22683() != null) {
         TitleMenuRenderer.renderOverlay(context);
      }
   }
}
