/*
 * Cancels `method_3569` of the chest block entity renderer at its start, so nothing is drawn for
 * that entity in that call, whenever `FastChestRenderModule` says to skip it.
 */
package com.teltaria.client;

import com.module.performance.FastChestRenderModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2586;
import net.minecraft.class_2618;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_826;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_826.class)
public class ChestBlockEntityRendererMixin {

    @Inject(method = "method_3569", at = @At("HEAD"), cancellable = true)
    private void astor$fastChestRender(class_2586 entity, float tickDelta, class_4587 matrices,
            class_4597 vertexConsumers, int light, int overlay, CallbackInfo ci) {
        // Only entities implementing `class_2618` are considered. The module receives the entity
        // both as given and typed as that interface, together with `tickDelta`.
        if (entity instanceof class_2618 openable
                && FastChestRenderModule.shouldSkip(entity, openable, tickDelta)) {
            ci.cancel();
        }
    }
}
