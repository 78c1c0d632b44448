// Stand-in for Minecraft's Items (class_1802): the few items the mod and the host use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air", 0);
    public static final class_1792 field_22027 = new class_1792("netherite_helmet", 407);
    public static final class_1792 field_22028 = new class_1792("netherite_chestplate", 592);
    public static final class_1792 field_22029 = new class_1792("netherite_leggings", 555);
    public static final class_1792 field_22030 = new class_1792("netherite_boots", 481);
    public static final class_1792 field_22022 = new class_1829("netherite_sword", 2031);
    public static final class_1792 field_8255 = new class_1819("shield");
    public static final class_1792 field_8545 = new class_1747("shulker_box", class_2246.field_10603);
    /**
     * A plain item here, unlike the game, where cobweb is a block item.
     */
    public static final class_1792 field_8786 = new class_1792("cobweb", 0);
    public static final class_1792 field_8477 = new class_1792("diamond", 0);

    private class_1802() {
    }
}
