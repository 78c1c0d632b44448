package com.accessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Added to the item entity render state by ItemEntityRenderStateMixin, so the renderer can carry
 * the entity's ground flag from the state fill to the draw.
 */
@Environment(EnvType.CLIENT)
public interface ItemEntityRenderStateExt {
    void astor$setOnGround(boolean onGround);

    boolean astor$isOnGround();
}
