// Stand-in for Minecraft's Particle (class_703): what was added and where.
package net.minecraft;

public record class_703(class_2394 effect, double x, double y, double z) {
}
