package com.teltaria.client;

import com.module.visual.SkinChangerModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {

    /**
     * TAIL runs after method_62604 has copied the player's skin onto the state, so the chosen skin
     * replaces it. Only the local player is changed; other players keep their own skins.
     */
    @Inject(method = "method_62604", at = @At("TAIL"))
    private void astor$skinChanger(class_742 player, class_10055 state, float tickDelta, CallbackInfo ci) {
        if (class_310.method_1551().field_1724 != player) {
            return;
        }
        class_8685 skin = SkinChangerModule.getSkin(state.field_53520);
        if (skin != null) {
            ((PlayerEntityRenderStateAccessor) state).astor$setSkinTextures(skin);
        }
    }
}
