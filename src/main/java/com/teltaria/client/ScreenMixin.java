package com.teltaria.client;

import com.gui.BackgroundRenderer;
import com.gui.TitleMenuRenderer;
import com.module.visual.MainMenuModule;
import com.elbelix.ThemeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_437.class)
public class ScreenMixin {
   /**
    * The hook covers every class_437, so the check below limits the change to class_442. The title
    * screen draws its panorama here, not through method_25420, which it leaves empty.
    */
   @Inject(method = "method_57728", at = @At("HEAD"), cancellable = true)
   private void astor$titleBackground(class_332 context, float delta, CallbackInfo ci) {
      if ((Object)this instanceof class_442 && MainMenuModule.isEnabled()) {
         int width = context.method_51421();
         int height = context.method_51443();
         // The background is drawn first so the backdrop renders on top of it.
         BackgroundRenderer.render(context, width, height, ThemeManager.getPreset(), ThemeManager.getAccentColor(), ThemeManager.getBackgroundTop(), ThemeManager.getBackgroundBottom(), ThemeManager.getBackgroundStyle());
         TitleMenuRenderer.renderBackdrop(context, width, height);
         // Cancelling stops the panorama from painting over the custom one.
         ci.cancel();
      }
   }
}
