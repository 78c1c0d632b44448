// Stand-in for Minecraft's PassiveEntity (class_1296): a passive mob.
package net.minecraft;

public class class_1296 extends class_1309 {
    public class_1296(String name) {
        super(name);
    }
}
