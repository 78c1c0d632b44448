// Stand-in for Minecraft's VertexConsumer (class_4588): the type the world drawing calls pass on;
// nothing is drawn through it.
package net.minecraft;

public interface class_4588 {
}
