// Stand-in for Minecraft's FrameGraphBuilder (class_9909): nothing is built here.
package net.minecraft;

public class class_9909 {
}
