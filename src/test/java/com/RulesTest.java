/*
 * Checks the parsing and fallback rules under module config loading, setting values, key binds,
 * shared config codes and theme ids, using the live ModuleManager and ThemeManager. Each test that
 * changes shared state first records it with snapshot() or keepTheme() from StartAndFilesTest. It
 * puts that state back in a finally block, so later tests read the same modules.json and theme.
 * Config codes are built by code(), which gzips JSON and Base64url-encodes it without padding, the
 * form importConfigCode accepts in the config-code test.
 */
package com;

import static com.Host.setting;
import static com.StartAndFilesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elbelix.BackgroundStyle;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;
import com.module.Module;
import com.module.ModuleConfigManager;
import com.module.ModuleManager;
import com.module.pvp.HitboxModule;
import com.module.social.TimedChatModule;
import com.module.visual.VignetteCleanerModule;
import com.taltarex.IntSetting;
import com.taltarex.ModeSetting;
import com.taltarex.StringSetting;
import com.util.ConfigShareManager;
import com.util.Keybind;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: config loading, settings, key binds, config codes, theme ids. */
public class RulesTest {
    /**
     * Builds an unprefixed config code: UTF-8 bytes of the JSON, gzipped, then URL-safe Base64
     * with the padding stripped.
     */
    private static String code(String json) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the gzip stream before out is read, which writes the gzip
        // trailer; reading out inside the block would give an incomplete stream.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(out.toByteArray());
    }

    @Test
    void brokenOrWronglyTypedConfigLeavesValuesAndNullStringBecomesEmpty() throws Exception {
        // The saved JSON of the current state; every broken load below must leave snapshot()
        // identical to it, proving a failed parse changes no value.
        String before = snapshot();
        ModuleManager manager = ModuleManager.get();
        Module hitbox = Host.module(HitboxModule.class);
        Module chat = Host.module(TimedChatModule.class);
        try {
            // The first text is truncated JSON with unclosed braces, the second parses but is an
            // array rather than an object; both must be ignored whole.
            for (String broken : new String[] {"{\"show_hitboxes\": {\"settings\": {\"Range\": 40}", "[1, 2]"}) {
                Files.writeString(MODULES, broken);
                ModuleConfigManager.load(manager);
                assertEquals(before, snapshot(), broken);
            }
            ((StringSetting) chat.settings.get(2)).setValue("abc");
            // Message was set to "abc" just before, so a null can be seen to become "" rather than
            // keep the old text. A string for the int Range, null for Players and an object for
            // the boolean Range Filter each keep their old values (12, true, true), yet Mobs still
            // loads. "thickness" and "Thickness" both appear, and the exact spelling wins with 4.
            // The "Show Hitboxes" entry matches the same module by name, so the "show_hitboxes" id
            // entry takes precedence and Color R stays 255.
            Files.writeString(MODULES, """
                    {"show_hitboxes": {"settings": {"Range": "far", "Players": null, "Range Filter": {"a": 1}, "Mobs": true,
                                                    "thickness": 5, "Thickness": 4}},
                     "Show Hitboxes": {"settings": {"Color R": 1}},
                     "timed_chat": {"settings": {"Message": null, "Unit": "Dakika"}}}
                    """);
            ModuleConfigManager.load(manager);
            assertEquals(12, setting(hitbox, "Range").getValue());
            assertEquals(true, setting(hitbox, "Players").getValue());
            assertEquals(true, setting(hitbox, "Range Filter").getValue());
            assertEquals(true, setting(hitbox, "Mobs").getValue(), "one bad entry does not stop the rest");
            assertEquals(4, setting(hitbox, "Thickness").getValue(), "exact name beats normalised name");
            assertEquals(255, setting(hitbox, "Color R").getValue(), "exact id beats name");
            assertEquals("", setting(chat, "Message").getValue());
            assertEquals("Minutes", setting(chat, "Unit").getValue());

            // bindCode holds a string where a number is read, outside the settings object, so the
            // load may throw or not; only the state afterwards is checked.
            Files.writeString(MODULES, "{\"vignette_cleaner\": {\"bindType\": \"keyboard\", \"bindCode\": \"x\"}}");
            try {
                ModuleConfigManager.load(manager);
            } catch (RuntimeException thrown) {
                // a value of the wrong type outside the settings may throw
            }
            // The flag must be false even when load threw, so load has to clear it on every exit
            // path.
            assertFalse(manager.isLoadingConfig(), "the loading flag is cleared after a throw");
        } finally {
            // Writes the snapshot back and reloads it, undoing both the broken files and the
            // changed Message.
            restore(before);
        }
    }

    @Test
    void intSettingClampsAndModeSettingMatchesAliasesAndWraps() {
        // Range 0..10 with default 5; -5 is clamped up to the minimum 0 rather than rejected.
        IntSetting number = new IntSetting("n", 5, 0, 10);
        number.setValue(-5);
        assertEquals(0, number.getValue());

        // The default "missing" is not one of the modes, so the setting falls back to the first
        // mode, Contains.
        ModeSetting mode = new ModeSetting("m", "missing", "Contains", "Starts With", "Ends With");
        assertEquals("Contains", mode.getValue());
        // Other spellings resolve to the listed mode, and is() also accepts the hyphenated
        // lower-case form of "Starts With".
        mode.setValue("baslar");
        assertEquals("Starts With", mode.getValue());
        assertTrue(mode.is("starts-with"));
        mode.setValue("Biter");
        assertEquals("Ends With", mode.getValue());
        // cycle wraps at both ends: +1 from Ends With (index 2) gives index 0, and -1 from index 0
        // gives index 2 again.
        mode.cycle(1);
        assertEquals("Contains", mode.getValue());
        mode.cycle(-1);
        assertEquals("Ends With", mode.getValue());
        // null falls back to the first mode rather than keeping Ends With.
        mode.setValue(null);
        assertEquals("Contains", mode.getValue());

        ModeSetting toggle = new ModeSetting("t", "Off", "On", "Off");
        toggle.setValue("Açık");
        assertEquals("On", toggle.getValue());
        // Alias matching ignores case, so the upper-case "KAPALI" still gives Off.
        toggle.setValue("KAPALI");
        assertEquals("Off", toggle.getValue());
    }

    @Test
    void keybindClearsOnBadInputAndMouseBindTogglesOnlyByMouse() {
        // A code passed to the constructor makes a keyboard bind, shown as "Key 344".
        Keybind bind = new Keybind(344);
        assertEquals("Key 344", bind.toString());
        // A negative key clears the bind to NONE with code -1 instead of storing it.
        bind.setKey(-1);
        assertEquals(Keybind.BindType.NONE, bind.getType());
        assertEquals(-1, bind.getCode());
        // A negative mouse button likewise leaves the bind unassigned.
        bind.setBinding(Keybind.BindType.MOUSE, -2);
        assertFalse(bind.isAssigned());
        // Mouse buttons are stored zero-based but shown one-based: button 3 prints as "Mouse 4".
        bind.setMouseButton(3);
        assertEquals("Mouse 4", bind.toString());
        // byId ignores case and maps unknown or null ids to NONE.
        assertEquals(Keybind.BindType.MOUSE, Keybind.BindType.byId("MOUSE"));
        assertEquals(Keybind.BindType.NONE, Keybind.BindType.byId("joystick"));
        assertEquals(Keybind.BindType.NONE, Keybind.BindType.byId(null));

        Host.freshWorld();
        Module module = Host.module(VignetteCleanerModule.class);
        boolean was = module.isActive();
        try {
            // Binds mouse button 3, then presses keyboard key code 3; the toggle must compare the
            // bind type, not only the number.
            module.getKeybind().setMouseButton(3);
            host("key down 3", "tick");
            assertEquals(was, module.isActive(), "key code 3 is not mouse button 3");
        } finally {
            // Releases the key, clears the bind and restores the active flag even when an
            // assertion failed.
            Host.run("key up 3");
            module.getKeybind().clear();
            Host.setActive(module, was);
        }
    }

    @Test
    void configCodeImportRejectsBadCodesAndAcceptsLoosePrefixAndWhitespace() throws Exception {
        String before = snapshot();
        ModuleManager manager = ModuleManager.get();
        try {
            // Whitespace only, a prefixed code with characters outside Base64, and a valid code
            // whose JSON is an array; each must return false.
            String[] bad = {"  ", "ASTORCFG1:@@@", code("[1, 2]")};
            for (String c : bad) {
                assertFalse(ConfigShareManager.importConfigCode(manager, c), String.valueOf(c));
            }
            // A rejected code must not write modules.json, so the file still equals the snapshot.
            assertEquals(before, Files.readString(MODULES));

            String good = code("{\"timed_chat\": {\"settings\": {\"Message\": \"hello\"}}}");
            // A lower-case prefix, and a newline plus two spaces after the tenth character; import
            // must accept the prefix in any case and drop the whitespace.
            String wrapped = "astorcfg1:" + good.substring(0, 10) + "\n  " + good.substring(10);
            assertTrue(ConfigShareManager.importConfigCode(manager, wrapped));
            // Success is checked on the live setting, proving the code was applied to the module
            // and not only decoded.
            assertEquals("hello", setting(Host.module(TimedChatModule.class), "Message").getValue());
        } finally {
            restore(before);
        }
    }

    @Test
    void themeAndBackgroundIdsFallBackAndKeepPreviousConfigOnEmptyFile() throws Exception {
        // Unknown and null ids fall back to GOLD and AKIS, and known ids match in any case.
        assertEquals(ThemePreset.GOLD, ThemePreset.byId("neon"));
        assertEquals(ThemePreset.GOLD, ThemePreset.byId(null));
        assertEquals(ThemePreset.GRAFIT, ThemePreset.byId("GRAFIT"));
        assertEquals(BackgroundStyle.AKIS, BackgroundStyle.byId("bogus"));
        assertEquals(BackgroundStyle.AKIS, BackgroundStyle.byId(null));
        assertEquals(BackgroundStyle.PRIZMA, BackgroundStyle.byId("Prizma"));

        Runnable theme0 = keepTheme();
        Path file = Host.configDir().resolve("theme.json");
        try {
            ThemeManager.setTheme("neon");
            assertEquals(ThemePreset.GOLD, ThemeManager.getPreset());
            // Each channel is clamped to 0..255: 300 becomes 255, -5 becomes 0, and 128 is kept.
            ThemeManager.setRgb(300, -5, 128);
            assertArrayEquals(new int[] {255, 0, 128},
                    new int[] {ThemeManager.getRgbR(), ThemeManager.getRgbG(), ThemeManager.getRgbB()});
            ThemeManager.setTheme("sandstone");
            // A legacy style id; after the next load it reads back as "rings".
            ThemeManager.setBackgroundStyle("halka");
            // An empty theme.json must not reset anything, so load keeps KUMTASI, the preset for
            // the "sandstone" id.
            Files.writeString(file, "");
            ThemeManager.load();
            assertEquals(ThemePreset.KUMTASI, ThemeManager.getPreset());
            assertEquals("rings", ThemeManager.getBackgroundStyleId(), "load sanitises legacy ids");
            // Truncated JSON likewise keeps the previous preset instead of applying "neon" or its
            // GOLD fallback.
            Files.writeString(file, "{\"themeId\": \"neon\", \"backgroundStyleId\": 7");
            ThemeManager.load();
            assertEquals(ThemePreset.KUMTASI, ThemeManager.getPreset());
        } finally {
            theme0.run();
        }
    }
}
