/*
 * Generates a Mixin accessor setter that overwrites field_53520 of class_10055 with a given
 * class_8685 value.
 */
package com.teltaria.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_10055.class)
public interface PlayerEntityRenderStateAccessor {
   @Accessor("field_53520")
   void astor$setSkinTextures(class_8685 skinTextures);
}
