// Stand-in for Minecraft's StatusEffects (class_1294): the effects the mod and the host use.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5925 = class_6880.method_40223(new class_1291("Night Vision"));
    public static final class_6880<class_1291> field_5904 = class_6880.method_40223(new class_1291("Speed"));
    public static final class_6880<class_1291> field_5910 = class_6880.method_40223(new class_1291("Strength"));
    public static final class_6880<class_1291> field_5916 = class_6880.method_40223(new class_1291("Nausea"));

    private class_1294() {
    }
}
