package com.teltaria.client;

import com.module.basic.KeystrokesModule;
import com.module.basic.ZoomModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseMixin {
    /**
     * Only a button going down counts as a click for the CPS counters.
     */
    @Inject(method = "method_1601", at = @At("HEAD"))
    private void astor$recordClick(long window, int button, int action, int mods, CallbackInfo ci) {
        if (action == GLFW.GLFW_PRESS) {
            KeystrokesModule.recordMouseClick(button);
        }
    }

    /**
     * A scroll the zoom takes changes the zoom level and nothing else.
     */
    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void astor$zoomScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        if (ZoomModule.handleMouseScroll(vertical)) {
            ci.cancel();
        }
    }
}
