package com.teltaria.client;

import com.module.performance.EntityCullingModule;
import com.module.performance.NoRenderModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_898.class)
public class EntityRenderDispatcherMixin {

    /**
     * Can only force false, which skips the entity; armor stands are skipped too while No Render
     * hides them. Otherwise the usual frustum check still decides.
     */
    @Inject(method = "method_3950", at = @At("HEAD"), cancellable = true)
    private <E extends class_1297> void astor$entityCulling(E entity, class_4604 frustum, double cameraX, double cameraY,
            double cameraZ, CallbackInfoReturnable<Boolean> cir) {
        if (EntityCullingModule.shouldCull(entity, cameraX, cameraY, cameraZ)
                || (entity instanceof class_1531 && NoRenderModule.hideArmorStands())) {
            cir.setReturnValue(false);
        }
    }
}
