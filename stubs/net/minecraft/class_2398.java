// Stand-in for Minecraft's ParticleTypes (class_2398): the particle kinds the mod names.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11236 = new class_2400("explosion");
    public static final class_2400 field_11221 = new class_2400("explosion_emitter");
    public static final class_2400 field_11205 = new class_2400("crit");
    public static final class_2400 field_11208 = new class_2400("enchanted_hit");
    public static final class_2400 field_11245 = new class_2400("effect");
    /**
     * This is a simple type here; the game's entity_effect particle carries a colour.
     */
    public static final class_2400 field_11226 = new class_2400("entity_effect");
    public static final class_2400 field_11240 = new class_2400("flame");
    public static final class_2400 field_50246 = new class_2400("item_cobweb");
    public static final class_2400 field_11209 = new class_2400("damage_indicator");
    public static final class_2396<class_2390> field_11212 = new class_2396<>("dust");

    private class_2398() {
    }
}
