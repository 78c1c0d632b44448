// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 RAIN = new class_3414("weather.rain");
    public static final class_3414 field_26982 = new class_3414("block.amethyst_block.hit");
    public static final class_3414 field_14627 = new class_3414("entity.experience_orb.pickup");
    public static final class_3414 field_15224 = new class_3414("entity.arrow.hit_player");
    /**
     * These are direct entries here; the game's are registry references.
     */
    public static final class_6880<class_3414> field_14622 = class_6880.method_40223(new class_3414("block.note_block.pling"));
    public static final class_6880<class_3414> field_15204 = class_6880.method_40223(new class_3414("block.note_block.hat"));
    public static final class_6880<class_3414> field_18311 = class_6880.method_40223(new class_3414("block.note_block.bit"));
    public static final class_6880<class_3414> field_15015 = class_6880.method_40223(new class_3414("block.note_block.chime"));

    private class_3417() {
    }
}
