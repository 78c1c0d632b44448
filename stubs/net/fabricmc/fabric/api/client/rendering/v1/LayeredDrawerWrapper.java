// Stand-in for Fabric API's LayeredDrawerWrapper: the HUD's ordered list of named layers.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_2960;
import net.minecraft.class_9080;

public interface LayeredDrawerWrapper {
    LayeredDrawerWrapper attachLayerAfter(class_2960 beforeThis, class_2960 identifier, class_9080.class_9081 layer);
}
