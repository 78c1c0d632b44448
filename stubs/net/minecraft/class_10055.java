// Stand-in for Minecraft's PlayerEntityRenderState (class_10055): the skin to draw the player with.
package net.minecraft;

public class class_10055 extends class_10017 {
    public class_8685 field_53520;
}
