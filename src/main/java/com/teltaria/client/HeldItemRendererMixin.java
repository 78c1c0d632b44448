/*
 * Adds two optional first-person pose tweaks, a vertical offset for shield items and a sword-block
 * pose, each gated by its own module check.
 */
package com.teltaria.client;

import com.module.pvp.AnimationTweaksModule;
import com.module.visual.LowFireShieldModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public class HeldItemRendererMixin {

    /**
     * Runs just after the method's own push, before the held item is drawn, so translations and
     * rotations added to matrices here affect that item and are popped before the other hand. The
     * shield offset and the sword-block pose can both apply.
     */
    @Inject(method = "method_3228", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_22903()V", ordinal = 0, shift = At.Shift.AFTER))
    private void astor$applyOldAnimations(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 stack, float equipProgress, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // The offset needs a non-empty stack whose item is a `class_1819`, and a zero offset skips
        // the translate entirely.
        if (LowFireShieldModule.isShieldOffsetEnabled()
                && stack != null
                && !stack.method_7960()
                && stack.method_7909() instanceof class_1819) {
            float yOffset = LowFireShieldModule.getShieldYOffset();
            if (yOffset != 0.0f) {
                matrices.method_46416(0.0f, yOffset, 0.0f);
            }
        }

        if (!AnimationTweaksModule.shouldRenderOldSwordBlock(stack)) {
            return;
        }

        // When `hand` equals `field_5808`, the arm is the player's `method_6068` arm; otherwise it
        // is the opposite arm from `method_5928`. `direction` is +1 for `field_6183` and -1
        // otherwise, which mirrors the x shift and the two direction-scaled rotations.
        class_1306 arm = hand == class_1268.field_5808 ? player.method_6068() : player.method_6068().method_5928();
        float direction = arm == class_1306.field_6183 ? 1.0F : -1.0F;
        // The translation comes before the rotations, so the rotations turn about the shifted
        // origin, and changing the order changes the pose. The -18 degree rotation is not
        // mirrored, so both arms tilt the same way on that axis.
        matrices.method_46416(-0.14F * direction, 0.16F, 0.05F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(32.0F * direction));
        matrices.method_22907(class_7833.field_40714.rotationDegrees(-18.0F));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(8.0F * direction));
    }
}
