// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a sound, its volume and pitch.
package net.minecraft;

public record class_1109(class_3414 sound, float volume, float pitch) {
    public static class_1109 method_4757(class_3414 sound, float volume, float pitch) {
        return new class_1109(sound, volume, pitch);
    }
}
