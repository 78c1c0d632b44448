/*
 * Hooks the start of `class_776`'s `method_3349`, which maps a block state to a `class_1087`
 * model, so that states chosen by `BaseHideModule` get its replacement model instead.
 */
package com.teltaria.client;

import com.module.visual.BaseHideModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_2680;
import net.minecraft.class_776;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Returns the base-hide replacement model for block states the module wants replaced.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_776.class)
public class BlockRenderManagerMixin {

    @Inject(method = "method_3349", at = @At("HEAD"), cancellable = true)
    private void astor$replaceBaseBlocks(class_2680 state, CallbackInfoReturnable<class_1087> cir) {
        if (!BaseHideModule.shouldReplace(state)) {
            return;
        }
        class_1087 replacement = BaseHideModule.getReplacementModel();
        // With no replacement model available, the original lookup runs as usual, even for states
        // marked for replacement.
        if (replacement != null) {
            cir.setReturnValue(replacement);
        }
    }
}
