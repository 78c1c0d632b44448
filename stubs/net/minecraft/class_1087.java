// Stand-in for Minecraft's BakedModel (class_1087): a model named after its block.
package net.minecraft;

public interface class_1087 {
}
