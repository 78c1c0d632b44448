/*
 * Filters particles before the particle manager adds them: at the start of method_3056 the
 * requested particle's type is checked against the NoRenderModule toggles, and a match ends the
 * call at once, so nothing is spawned.
 */
package com.teltaria.client;

import com.module.performance.NoRenderModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2398;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_702.class)
public class ParticleManagerMixin {
    /**
     * A null particle is what the manager itself returns for particles it does not add.
     */
    @Inject(method = "method_3056", at = @At("HEAD"), cancellable = true)
    private void astor$noRenderParticles(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY,
            double velocityZ, CallbackInfoReturnable<class_703> cir) {
        // The type is read once and compared by identity against the class_2398 constants.
        class_2396<?> type = parameters.method_10295();
        // The explosion, crit and potion toggles each cover two types; the fire and cobweb toggles
        // cover one each.
        if ((NoRenderModule.disableExplosionParticles() && (type == class_2398.field_11236 || type == class_2398.field_11221))
                || (NoRenderModule.disableCritParticles() && (type == class_2398.field_11205 || type == class_2398.field_11208))
                || (NoRenderModule.disablePotionParticles() && (type == class_2398.field_11245 || type == class_2398.field_11226))
                || (NoRenderModule.disableFireParticles() && type == class_2398.field_11240)
                || (NoRenderModule.disableCobwebParticles() && type == class_2398.field_50246)) {
            // Setting a return value on this cancellable callback skips the original method.
            cir.setReturnValue(null);
        }
    }
}
