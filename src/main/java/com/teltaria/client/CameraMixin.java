package com.teltaria.client;

import com.module.visual.PerspectiveViewModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {
    /**
     * Free look's yaw and pitch go into the rotation the game places the camera with (its first
     * method_19325 call), so in third person the camera orbits the player and front view flips it.
     */
    @ModifyArg(method = "method_19321", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19325(FF)V", ordinal = 0), index = 0)
    private float astor$freeLookYaw(float yaw) {
        return PerspectiveViewModule.shouldOverrideCamera() ? PerspectiveViewModule.getCameraYaw(yaw) : yaw;
    }

    @ModifyArg(method = "method_19321", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4184;method_19325(FF)V", ordinal = 0), index = 1)
    private float astor$freeLookPitch(float pitch) {
        return PerspectiveViewModule.shouldOverrideCamera() ? PerspectiveViewModule.getCameraPitch(pitch) : pitch;
    }
}
