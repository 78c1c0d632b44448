package com.tooltip;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_5632;

/**
 * The 27 stacks of a shulker box, handed from the item's tooltip data to
 * ShulkerPreviewTooltipComponent.
 */
@Environment(EnvType.CLIENT)
public record ShulkerPreviewTooltipData(class_2371<class_1799> stacks) implements class_5632 {
}
