package com.teltaria.client;

import com.module.basic.KeystrokesModule;
import com.module.basic.ZoomModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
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
     * In game, a scroll the zoom takes changes the zoom level and nothing else; an open screen
     * keeps its scrolling.
     */
    @Inject(method = "method_1598", at = @At("HEAD"), cancellable = true)
    private void astor$zoomScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        if (class_310.method_1551().field_1755 == null && ZoomModule.handleMouseScroll(vertical)) {
            ci.cancel();
        }
    }
}
