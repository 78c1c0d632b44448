// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots and 4 armor slots.
package net.minecraft;

public class class_1661 {
    public int field_7545;
    private final class_1799[] main = new class_1799[36];
    private final class_1799[] armor = new class_1799[4];

    public class_1661() {
        java.util.Arrays.fill(main, class_1799.field_8037);
        java.util.Arrays.fill(armor, class_1799.field_8037);
    }

    /**
     * Slots past 35 throw here; in the game they reach armour and off hand.
     */
    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        main[slot] = stack;
    }

    public class_1799 method_7372(int slot) {
        return armor[slot];
    }

    public void setArmorStack(int slot, class_1799 stack) {
        armor[slot] = stack;
    }
}
