/*
 * Replaces the result of class_1799.method_32347 with a ShulkerPreviewTooltipData for stacks that
 * pass isShulkerBox, while ShulkerTooltipPreviewModule is enabled. The hook runs at the start of
 * the method. Each early return lets the original method produce its usual result, and only
 * setReturnValue replaces it.
 */
package com.teltaria.client;

import com.module.qol.ShulkerTooltipPreviewModule;
import com.tooltip.ShulkerPreviewTooltipData;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2480;
import net.minecraft.class_5632;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_1799.class)
public class ItemStackTooltipDataMixin {
   @Inject(method = "method_32347", at = @At("HEAD"), cancellable = true)
   private void astor$shulkerPreviewTooltipData(CallbackInfoReturnable<Optional<class_5632>> cir) {
      if (ShulkerTooltipPreviewModule.isEnabled()) {
         class_1799 self = (class_1799)(Object)this;
         if (!self.method_7960() && isShulkerBox(self)) {
            class_9288 container = self.method_57824(class_9334.field_49622);
            // A stack without the field_49622 component keeps the original tooltip data rather
            // than showing an empty preview.
            if (container == null) {
               return;
            }

            // The list has a fixed 27 entries prefilled with field_8037, and method_57492 copies
            // the container's stacks into it.
            class_2371<class_1799> stacks = class_2371.method_10213(27, class_1799.field_8037);
            container.method_57492(stacks);
            // With showing-when-empty off, a list whose entries are all method_7960 keeps the
            // original result.
            if (!ShulkerTooltipPreviewModule.shouldShowWhenEmpty()) {
               boolean any = false;

               for(int i = 0; i < stacks.size(); ++i) {
                  if (!stacks.get(i).method_7960()) {
                     any = true;
                     break;
                  }
               }

               if (!any) {
                  return;
               }
            }

            cir.setReturnValue(Optional.of(new ShulkerPreviewTooltipData(stacks)));
         }
      }
   }

   private static boolean isShulkerBox(class_1799 stack) {
      class_1792 item = stack.method_7909();
      if (item instanceof class_1747 blockItem) {
         return blockItem.method_7711() instanceof class_2480;
      } else {
         return false;
      }
   }
}
