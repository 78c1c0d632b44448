/*
 * Runs at the start of method_2918 and passes the attacked entity to HitSoundsModule before the
 * game handles the attack; nothing is cancelled.
 */
package com.teltaria.client;

import com.module.pvp.HitSoundsModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
    /**
     * Every attack the player makes reaches the hit sounds, which pick their own targets.
     */
    @Inject(method = "method_2918", at = @At("HEAD"))
    private void astor$hitSound(class_1657 player, class_1297 target, CallbackInfo ci) {
        // The player argument is not passed on; the module decides from the target alone.
        HitSoundsModule.handleAttack(target);
    }
}
