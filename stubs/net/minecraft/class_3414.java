// Stand-in for Minecraft's SoundEvent (class_3414).
package net.minecraft;

public class class_3414 {
    private final class_2960 id;

    public class_3414(String path) {
        this.id = class_2960.method_60656(path);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
