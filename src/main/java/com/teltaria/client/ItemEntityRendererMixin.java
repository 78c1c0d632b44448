/*
 * Gives rendered item entities a physics-like pose. A tail hook on class_916.method_62470 copies
 * the entity's method_24828 flag into the class_10039 state through ItemEntityRenderStateExt, and
 * a head hook on method_3996 reads it back. While PhysicalItemsModule is enabled, that hook
 * scales, bobs and rotates the class_4587 matrices before the original body draws, choosing ground
 * or air transforms from the flag and the module's settings.
 */
package com.teltaria.client;

import com.accessor.ItemEntityRenderStateExt;
import com.module.visual.PhysicalItemsModule;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10039;
import net.minecraft.class_1542;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_916.class)
public class ItemEntityRendererMixin {
   /**
    * Runs after method_62470 has filled the state and stores the flag on the state object, because
    * method_3996 receives only the state and not the entity.
    */
   @Inject(method = "method_62470", at = @At("TAIL"))
   private void astor$captureGroundState(class_1542 itemEntity, class_10039 state, float tickDelta, CallbackInfo ci) {
      ((ItemEntityRenderStateExt)state).astor$setOnGround(itemEntity.method_24828());
   }

   @Inject(method = "method_3996", at = @At("HEAD"))
   private void astor$applyItemPhysics(class_10039 state, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
      if (PhysicalItemsModule.isEnabled()) {
         float scale = PhysicalItemsModule.getScale();
         if (Float.compare(scale, 1.0F) != 0) {
            matrices.method_22905(scale, scale, scale);
         }

         // Per-entity offset keeps items from animating in sync
         float age = state.field_53328 + state.field_53435 * 11.0F;
         // The bob moves at most 0.035 up or down and repeats every 2π/0.18, about 34.9 units of
         // age.
         if (PhysicalItemsModule.shouldBounce()) {
            matrices.method_46416(0.0F, (float)Math.sin(age * 0.18F) * 0.035F, 0.0F);
         }

         boolean onGround = ((ItemEntityRenderStateExt)state).astor$isOnGround();
         // An item on the ground with laying flat off still gets the air style if air spin is on;
         // with both off, only the scale and bob apply.
         if (onGround && PhysicalItemsModule.shouldLayFlat()) {
            this.applyGroundStyle(state, matrices, age);
         } else if (PhysicalItemsModule.shouldSpinInAir()) {
            this.applyAirStyle(state, matrices, age);
         }
      }
   }

   /**
    * Each mode shifts up slightly, then rotates. The value unique (field_53435 × 97) gives each
    * entity its own resting angle, and animated adds terms that grow with age.
    */
   private void applyGroundStyle(class_10039 state, class_4587 matrices, float age) {
      String mode = PhysicalItemsModule.getGroundMode();
      float tilt = PhysicalItemsModule.getTiltAngle();
      float spinSpeed = PhysicalItemsModule.getSpinSpeed();
      float chaos = PhysicalItemsModule.getChaosStrength();
      boolean animated = PhysicalItemsModule.shouldAnimateTransforms();
      float unique = state.field_53435 * 97.0F;
      switch (mode) {
         case "Tilted" -> {
            matrices.method_46416(0.0F, 0.04F, 0.0F);
            // Pitch is clamped to at least 10°, so a tilt setting of 0 still tilts by 10°.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(Math.max(10.0F, tilt)));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(unique));
            if (animated) {
               // The spin rate is at least 4° per unit of age: spinSpeed 3 gives 2.4, which is
               // raised to 4, while spinSpeed 10 gives 8.
               matrices.method_22907(class_7833.field_40718.rotationDegrees(age * Math.max(4.0F, spinSpeed * 0.8F) % 360.0F));
            }
         }
         case "Beyblade" -> {
            matrices.method_46416(0.0F, 0.02F, 0.0F);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
            // Animated spin runs at no less than 24° per unit of age, so spinSpeed 10 gives 32.5.
            // Without animation, the angle stays at the fixed per-entity value.
            float rotation = animated ? age * Math.max(24.0F, spinSpeed * 3.25F) : unique;
            matrices.method_22907(class_7833.field_40718.rotationDegrees(rotation % 360.0F));
         }
         case "Chaos" -> {
            // Pitch is at least 15°. It wobbles by up to chaos × 0.3°; for example, chaos 10 gives
            // ±3°.
            float chaosPitch = Math.max(15.0F, tilt - 35.0F) + (float)Math.sin(age * 0.27F + unique) * (chaos * 0.3F);
            matrices.method_46416(0.0F, 0.04F + (float)Math.sin(age * 0.22F) * 0.03F, 0.0F);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(chaosPitch));
            matrices.method_22907(class_7833.field_40716.rotationDegrees((animated ? age * (spinSpeed * 1.7F) : 0.0F) + unique));
            matrices.method_22907(class_7833.field_40718.rotationDegrees((animated ? age * (spinSpeed * 3.4F) : 0.0F) + chaos + unique * 0.7F));
         }
         default -> {
            matrices.method_46416(0.0F, 0.02F, 0.0F);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(90.0F));
            // The static angle is field_53435 × 90, and animation adds 2° per unit of age. Unlike
            // the other modes, this sum is not reduced modulo 360.
            float rotation = animated ? age * 2.0F + state.field_53435 * 90.0F : state.field_53435 * 90.0F;
            matrices.method_22907(class_7833.field_40718.rotationDegrees(rotation));
         }
      }

   }

   /**
    * baseYaw is age × spinSpeed, and each mode rotates by multiples of it. For example, spinSpeed
    * 5 at age 100 gives 500, which the default mode turns by 500 % 360 = 140°.
    */
   private void applyAirStyle(class_10039 state, class_4587 matrices, float age) {
      String mode = PhysicalItemsModule.getAirMode();
      float spinSpeed = PhysicalItemsModule.getSpinSpeed();
      float chaos = PhysicalItemsModule.getChaosStrength();
      float baseYaw = age * spinSpeed;
      float unique = state.field_53435 * 77.0F;
      switch (mode) {
         case "Beyblade" -> {
            matrices.method_22907(class_7833.field_40716.rotationDegrees(baseYaw * 3.0F % 360.0F));
            matrices.method_22907(class_7833.field_40718.rotationDegrees((baseYaw * 1.4F + unique) % 360.0F));
         }
         case "Flip" -> {
            matrices.method_22907(class_7833.field_40714.rotationDegrees((baseYaw * 2.2F + unique) % 360.0F));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(baseYaw * 0.9F % 360.0F));
         }
         case "Chaos" -> {
            matrices.method_22907(class_7833.field_40714.rotationDegrees((baseYaw * 1.8F + chaos + unique) % 360.0F));
            matrices.method_22907(class_7833.field_40716.rotationDegrees((baseYaw * 2.7F + unique * 0.5F) % 360.0F));
            matrices.method_22907(class_7833.field_40718.rotationDegrees((baseYaw * 3.4F + chaos * 1.5F) % 360.0F));
         }
         default -> matrices.method_22907(class_7833.field_40716.rotationDegrees(baseYaw % 360.0F));
      }

   }
}
