// Stand-in for Minecraft's Input (class_744): the movement the player's keys ask for.
package net.minecraft;

public class class_744 {
    public float field_3907;
    public float field_3905;
}
