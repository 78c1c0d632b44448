// Stand-in for Minecraft's PlayerEntity (class_1657): a living entity with an inventory.
package net.minecraft;

import java.util.List;

public class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661();
    public class_1799 offHand = class_1799.field_8037;

    public class_1657(String name) {
        super(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.method_5438(inventory.field_7545);
    }

    public class_1799 method_6079() {
        return offHand;
    }

    /** As in the game, a player's armour is its inventory's armour slots. */
    @Override
    public void setArmorItem(int slot, class_1799 stack) {
        inventory.setArmorStack(slot, stack);
    }

    @Override
    public Iterable<class_1799> method_5661() {
        return List.of(inventory.method_7372(0), inventory.method_7372(1), inventory.method_7372(2), inventory.method_7372(3));
    }
}
