/*
 * Checks each chat message passed to applyMentionEffects for the local player's name, ignoring
 * case. On a hit it plays a sound and returns the message with a color chosen by the Color
 * setting. The static method works on the last constructed instance and returns the message
 * unchanged when that instance is missing or inactive, when there is no player or name, or when
 * the name does not appear. Sound playback is rate-limited through lastSoundAtMs.
 */
package com.module.social;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.taltarex.ModeSetting;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;

/**
 * Defines the chat mention alert module.
 */
@Environment(EnvType.CLIENT)
public class ChatMentionAlertModule extends com.module.Module {
    private static ChatMentionAlertModule INSTANCE;

    private final BooleanSetting playSound = new BooleanSetting("Play Sound", true);
    /**
     * Volume 0 to 100 and pitch 50 to 200 are divided by 100 in playSound, giving 0 to 1 and 0.5
     * to 2.0.
     */
    private final IntSetting volumeLevel = new IntSetting("Volume", 70, 0, 100);
    private final IntSetting pitchLevel = new IntSetting("Pitch", 160, 50, 200);
    private final ModeSetting colorMode = new ModeSetting("Color", "Gold", "Gold", "Red", "Green", "Blue", "Purple");

    /**
     * Time of the last sound. A mention within 250 ms of it plays no sound but is still colored.
     */
    private long lastSoundAtMs;

    public ChatMentionAlertModule() {
        super("chat_mention_alert", "Mention Alert", "Highlights chat messages that mention your name and plays a sound.", Category.YARDIMCI);
        INSTANCE = this;
        settings.add(playSound);
        settings.add(volumeLevel);
        settings.add(pitchLevel);
        settings.add(colorMode);
    }

    public static class_2561 applyMentionEffects(class_2561 message) {
        ChatMentionAlertModule self = INSTANCE;
        if (self == null || !self.isActive() || message == null) {
            return message;
        }

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            return message;
        }

        String username = mc.field_1724.method_5477().getString();
        if (username == null || username.isBlank()) {
            return message;
        }

        String raw = message.getString();
        // This is a substring check, so the name also counts when it appears inside a longer word.
        if (!containsIgnoreCase(raw, username)) {
            return message;
        }

        self.playSound();
        return message.method_27661().method_27692(self.resolveFormatting());
    }

    private void playSound() {
        if (!playSound.getValue()) {
            return;
        }

        long now = System.currentTimeMillis();
        // The timestamp is set before the method_1483 check, so a skipped sound still starts the
        // 250 ms window.
        if (now - lastSoundAtMs < 250L) {
            return;
        }
        lastSoundAtMs = now;

        class_310 mc = class_310.method_1551();
        if (mc.method_1483() == null) {
            return;
        }

        // Example: volume 70 and pitch 160 give 0.7 and 1.6; the clamps match the ranges of the
        // settings.
        float volume = Math.max(0f, Math.min(1f, volumeLevel.getValue() / 100f));
        float pitch = Math.max(0.5f, Math.min(2.0f, pitchLevel.getValue() / 100f));
        mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_14622.comp_349(), volume, pitch));
    }

    private class_124 resolveFormatting() {
        // Mode names are compared after normalize, so "Gold" and any unmatched value fall to the
        // default field_1065.
        return switch (normalize(colorMode.getValue())) {
            case "red" -> class_124.field_1061;
            case "green" -> class_124.field_1060;
            case "blue" -> class_124.field_1078;
            case "purple" -> class_124.field_1076;
            default -> class_124.field_1065;
        };
    }

    private static boolean containsIgnoreCase(String text, String needle) {
        if (text == null || needle == null || needle.isEmpty()) {
            return false;
        }
        return text.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    private static String normalize(String value) {
        if (value == null) {
            return "";
        }
        // Besides lowercasing and turning spaces into underscores, this maps a set of non-ASCII
        // letters to plain ones, so those spellings of a mode name compare equal.
        return value.toLowerCase(Locale.ROOT)
                .replace(' ', '_')
                .replace('ı', 'i')
                .replace('ş', 's')
                .replace('ğ', 'g')
                .replace('ü', 'u')
                .replace('ö', 'o')
                .replace('ç', 'c');
    }
}
