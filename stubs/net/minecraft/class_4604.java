// Stand-in for Minecraft's Frustum (class_4604): everything is inside it.
package net.minecraft;

public class class_4604 {
    public boolean method_23093(class_238 box) {
        return true;
    }
}
