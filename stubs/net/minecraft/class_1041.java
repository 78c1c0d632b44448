// Stand-in for Minecraft's Window (class_1041): 854x480 at scale 2 unless a test sets another size
// or scale, no real window.
package net.minecraft;

public class class_1041 {
    public int width = 854;
    public int height = 480;
    public double scaleFactor = 2.0;

    public long method_4490() {
        return 1L;
    }

    public int method_4489() {
        return width;
    }

    public int method_4506() {
        return height;
    }

    public double method_4495() {
        return scaleFactor;
    }

    public int method_4486() {
        return (int) Math.ceil(method_4489() / method_4495());
    }

    public int method_4502() {
        return (int) Math.ceil(method_4506() / method_4495());
    }
}
