// Stand-in for Minecraft's WorldProperties (class_5217): the world's time of day.
package net.minecraft;

public interface class_5217 {
    long method_217();
}
