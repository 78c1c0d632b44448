package com.teltaria.client;

import com.module.visual.PerspectiveViewModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {
    @Shadow
    protected abstract void method_19325(float yaw, float pitch);

    @Shadow
    public abstract float method_19330();

    @Shadow
    public abstract float method_19329();

    /**
     * Runs after the camera has taken the entity's rotation, so free look's own yaw and pitch win.
     */
    @Inject(method = "method_19321", at = @At("TAIL"))
    private void astor$freeLookCamera(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta, CallbackInfo ci) {
        if (PerspectiveViewModule.shouldOverrideCamera()) {
            this.method_19325(PerspectiveViewModule.getCameraYaw(this.method_19330()), PerspectiveViewModule.getCameraPitch(this.method_19329()));
        }
    }
}
