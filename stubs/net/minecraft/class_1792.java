// Stand-in for Minecraft's Item (class_1792): an item type with its registry id.
package net.minecraft;

public class class_1792 {
    private final class_2960 id;
    private final int maxDamage;

    public class_1792(String path, int maxDamage) {
        this.id = class_2960.method_60656(path);
        this.maxDamage = maxDamage;
    }

    public class_2960 getId() {
        return id;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }
}
