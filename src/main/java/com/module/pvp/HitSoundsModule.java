/*
 * Plays a chosen sound when handleAttack is called with a living target other than the local
 * player. The static handler works on the instance the constructor stored. It picks a preset name
 * by target type through resolvePreset and maps that name to a sound through resolveSound. It then
 * applies a cooldown before playing the sound at the set volume and a jittered pitch. lastPlayAtMs
 * is the only state kept between calls, and it is shared by all target kinds.
 */
package com.module.pvp;

import com.module.Category;
import com.taltarex.IntSetting;
import com.taltarex.ModeSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_3414;
import net.minecraft.class_3417;

@Environment(EnvType.CLIENT)
public class HitSoundsModule extends com.module.Module {

    private static HitSoundsModule INSTANCE;

    private final ModeSetting playerSound = new ModeSetting("Player Sound", "Amethyst", "Off", "Amethyst", "Pling", "Hat", "Bit", "Orb", "Arrow");
    private final ModeSetting hostileSound = new ModeSetting("Hostile Sound", "Arrow", "Off", "Amethyst", "Pling", "Hat", "Bit", "Orb", "Arrow");
    private final ModeSetting passiveSound = new ModeSetting("Passive Sound", "Pling", "Off", "Amethyst", "Pling", "Hat", "Bit", "Orb", "Arrow");
    private final IntSetting volume = new IntSetting("Volume", 70, 0, 100);
    private final IntSetting pitch = new IntSetting("Pitch", 110, 50, 200);
    private final IntSetting pitchJitter = new IntSetting("Randomness", 10, 0, 60);
    private final IntSetting cooldownMs = new IntSetting("Cooldown", 35, 0, 250);

    private long lastPlayAtMs;

    public HitSoundsModule() {
        super("hit_sounds", "Hit Sounds", "Lets you choose separate hit sounds for players, hostiles, and passive mobs.", Category.SAVAS);
        INSTANCE = this;
        settings.add(playerSound);
        settings.add(hostileSound);
        settings.add(passiveSound);
        settings.add(volume);
        settings.add(pitch);
        settings.add(pitchJitter);
        settings.add(cooldownMs);
    }

    public static void handleAttack(class_1297 target) {
        HitSoundsModule module = INSTANCE;
        // Returns early before construction, while the module is inactive, or when the player or
        // the method_1483() handle is null.
        if (module == null || !module.isActive() || module.mc.field_1724 == null || module.mc.method_1483() == null) {
            return;
        }
        // The target must be a class_1309 for which method_5805 returns true, and the local player
        // is never a target.
        if (!(target instanceof class_1309 living) || !living.method_5805() || target == module.mc.field_1724) {
            return;
        }

        String preset = module.resolvePreset(target);
        class_3414 sound = module.resolveSound(preset);
        // An Off preset yields a null sound and returns here, before the cooldown check, so such a
        // hit does not restart the cooldown.
        if (sound == null) {
            return;
        }

        long now = System.currentTimeMillis();
        // The cooldown (0 to 250 ms) is measured from the last sound played for any target; with
        // 35 ms, a second hit 20 ms later plays nothing.
        if (now - module.lastPlayAtMs < module.cooldownMs.getValue()) {
            return;
        }
        module.lastPlayAtMs = now;

        float volume = module.volume.getValue() / 100.0f;
        float basePitch = module.pitch.getValue() / 100.0f;
        float jitter = module.pitchJitter.getValue() / 100.0f;
        // The random value minus 0.5 is scaled by Randomness/100, so at 10 the shift is (value -
        // 0.5) * 0.1, added to the base pitch of 1.1.
        float randomShift = jitter <= 0.0f ? 0.0f : (living.method_59922().method_43057() - 0.5f) * jitter;
        float finalPitch = Math.max(0.5f, Math.min(2.5f, basePitch + randomShift));
        module.mc.method_1483().method_4873(class_1109.method_4757(sound, volume, finalPitch));
    }

    /**
     * Checks class_1657 first, then class_1588, then class_1296; any other living target falls
     * back to the hostile preset.
     */
    private String resolvePreset(class_1297 target) {
        if (target instanceof class_1657) {
            return playerSound.getValue();
        }
        if (target instanceof class_1588) {
            return hostileSound.getValue();
        }
        if (target instanceof class_1296) {
            return passiveSound.getValue();
        }
        return hostileSound.getValue();
    }

    private class_3414 resolveSound(String preset) {
        // Off is matched without regard to case, while the switch below matches names exactly.
        if (preset == null || preset.equalsIgnoreCase("Off")) {
            return null;
        }
        return switch (preset) {
            case "Amethyst" -> class_3417.field_26982;
            case "Hat" -> class_3417.field_15204.comp_349();
            case "Bit" -> class_3417.field_18311.comp_349();
            case "Orb" -> class_3417.field_14627;
            case "Arrow" -> class_3417.field_15224;
            // "Pling" and any unrecognised preset
            default -> class_3417.field_14622.comp_349();
        };
    }
}
