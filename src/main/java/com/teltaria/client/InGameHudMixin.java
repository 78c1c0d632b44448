/*
 * Cancels three overlay draw methods of `class_329` at their start, each only while its own module
 * check returns true.
 */
package com.teltaria.client;

import com.module.visual.PortalOverlayCleanerModule;
import com.module.visual.VignetteCleanerModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {

    /**
     * This hook uses the module's enabled state directly, rather than a separate option getter
     * like the other two.
     */
    @Inject(method = "method_1735", at = @At("HEAD"), cancellable = true)
    private void astor$hideVignette(class_332 context, class_1297 entity, CallbackInfo ci) {
        if (VignetteCleanerModule.isEnabled()) {
            ci.cancel();
        }
    }

    @Inject(method = "method_1746", at = @At("HEAD"), cancellable = true)
    private void astor$hidePortal(class_332 context, float distortionStrength, CallbackInfo ci) {
        if (PortalOverlayCleanerModule.hidePortal()) {
            ci.cancel();
        }
    }

    /**
     * Uses the same `PortalOverlayCleanerModule` as the portal hook but a different getter, so the
     * portal and nausea overlays are hidden independently.
     */
    @Inject(method = "method_61980", at = @At("HEAD"), cancellable = true)
    private void astor$hideNausea(class_332 context, float strength, CallbackInfo ci) {
        if (PortalOverlayCleanerModule.hideNausea()) {
            ci.cancel();
        }
    }
}
