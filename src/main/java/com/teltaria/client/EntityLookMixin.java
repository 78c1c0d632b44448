/*
 * At the start of method_5872 the cursor movement is offered to PerspectiveViewModule.captureLook,
 * and when that returns true the entity's own handling is skipped.
 */
package com.teltaria.client;

import com.module.visual.PerspectiveViewModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public class EntityLookMixin {
    /**
     * While free look takes the mouse movement, the entity itself does not turn.
     */
    @Inject(method = "method_5872", at = @At("HEAD"), cancellable = true)
    private void astor$freeLook(double cursorDeltaX, double cursorDeltaY, CallbackInfo ci) {
        // The cast through Object lets the mixin pass itself as the entity it is applied to.
        if (PerspectiveViewModule.captureLook((class_1297) (Object) this, cursorDeltaX, cursorDeltaY)) {
            ci.cancel();
        }
    }
}
