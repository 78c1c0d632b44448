// Stand-in for Minecraft's DustParticleEffect (class_2390): a coloured dust particle.
package net.minecraft;

public class class_2390 implements class_2394 {
    private final int color;
    private final float scale;

    public class_2390(int color, float scale) {
        this.color = color;
        // Scale is kept unclamped here; the game clamps it to 0.01–4.
        this.scale = scale;
    }

    @Override
    public class_2396<?> method_10295() {
        return class_2398.field_11212;
    }

    @Override
    public String toString() {
        return "dust #" + Integer.toHexString(color) + " x" + scale;
    }
}
