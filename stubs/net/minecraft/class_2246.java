// Stand-in for Minecraft's Blocks (class_2246): the blocks the mod names, plus air and shulker box.
package net.minecraft;

/**
 * Each block here is only a named object with no registry entry or block settings, unlike the
 * game's registered blocks.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air");
    public static final class_2248 field_9987 = new class_2248("bedrock");
    public static final class_2248 field_10340 = new class_2248("stone");
    public static final class_2248 field_28888 = new class_2248("deepslate");
    public static final class_2248 field_29031 = new class_2248("cobbled_deepslate");
    public static final class_2248 field_28892 = new class_2248("tuff");
    public static final class_2248 field_28904 = new class_2248("calcite");
    public static final class_2248 field_10255 = new class_2248("gravel");
    public static final class_2248 field_10474 = new class_2248("granite");
    public static final class_2248 field_10289 = new class_2248("diorite");
    public static final class_2248 field_10115 = new class_2248("andesite");
    public static final class_2248 field_10093 = new class_2248("polished_granite");
    public static final class_2248 field_10508 = new class_2248("polished_diorite");
    public static final class_2248 field_10346 = new class_2248("polished_andesite");
    public static final class_2248 field_27165 = new class_2248("smooth_basalt");
    public static final class_2248 field_27114 = new class_2248("dripstone_block");
    public static final class_2248 field_28049 = new class_2248("moss_block");
    public static final class_2248 field_22108 = new class_2248("netherite_block");
    public static final class_2248 field_10603 = new class_2480("shulker_box");

    private class_2246() {
    }
}
