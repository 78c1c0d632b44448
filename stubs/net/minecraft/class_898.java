// Stand-in for Minecraft's EntityRenderDispatcher (class_898): decides whether an entity is drawn.
package net.minecraft;

public class class_898 {
    public <E extends class_1297> boolean method_3950(E entity, class_4604 frustum, double x, double y, double z) {
        return frustum.method_23093(entity.method_5829());
    }
}
