// Stand-in for Minecraft's Formatting (class_124): the chat colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1060,
    field_1061,
    field_1065,
    field_1076,
    field_1078
}
