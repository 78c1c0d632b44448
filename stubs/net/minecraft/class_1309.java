// Stand-in for Minecraft's LivingEntity (class_1309): health, armor, hurt time, effects, hands.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
    public int field_6235;
    private float health = 20.0F;
    private int armor;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final List<class_1799> armorItems = new ArrayList<>(List.of(class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037));

    public class_1309(String name) {
        super(name);
    }

    /** Takes damage: health drops and the hurt time starts at 10 ticks. */
    public void damage(float amount) {
        health = Math.max(0.0F, health - amount);
        field_6235 = 10;
        if (health <= 0.0F) {
            kill();
        }
    }

    /** One tick of the entity's own clock: the hurt time runs down. */
    public void tick() {
        if (field_6235 > 0) {
            field_6235--;
        }
    }

    public void setArmor(int armor) {
        this.armor = armor;
    }

    /** Armor slots from feet to head. */
    public void setArmorItem(int slot, class_1799 stack) {
        armorItems.set(slot, stack);
    }

    public float method_6032() {
        return health;
    }

    /**
     * Fixed at 20 here, unlike the game, which reads the max health attribute.
     */
    public float method_6063() {
        return 20.0F;
    }

    public int method_6096() {
        return armor;
    }

    public Iterable<class_1799> method_5661() {
        return armorItems;
    }

    /**
     * Always empty here, unlike the game, which reads the entity's main-hand equipment.
     */
    public class_1799 method_6047() {
        return class_1799.field_8037;
    }

    public class_1306 method_6068() {
        return class_1306.field_6183;
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    /**
     * Always replaces any old effect and returns true here, unlike the game, which merges it with
     * an existing effect and can reject it.
     */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }
}
