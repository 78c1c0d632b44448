// Stand-in for Fabric API's WorldRenderContext: what the world renderer hands its events. As in the
// game, its matrix stack does not hold the camera's position.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

public interface WorldRenderContext {
    class_4184 camera();

    class_4587 matrixStack();

    class_4597 consumers();
}
