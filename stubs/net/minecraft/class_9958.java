// Stand-in for Minecraft's Fog (class_9958): start, end, shape and colour of the fog.
package net.minecraft;

public record class_9958(float comp_3009, float comp_3010, class_6854 comp_3011, float comp_3012, float comp_3013, float comp_3014, float comp_3015) {
}
