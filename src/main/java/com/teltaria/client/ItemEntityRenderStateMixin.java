package com.teltaria.client;

import com.accessor.ItemEntityRenderStateExt;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10039;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Environment(EnvType.CLIENT)
@Mixin(class_10039.class)
public class ItemEntityRenderStateMixin implements ItemEntityRenderStateExt {
   /**
    * Written by ItemEntityRendererMixin each time the state is filled, read when it is drawn.
    */
   @Unique
   private boolean astor$onGround;

   @Override
   public void astor$setOnGround(boolean onGround) {
      this.astor$onGround = onGround;
   }

   @Override
   public boolean astor$isOnGround() {
      return this.astor$onGround;
   }
}
