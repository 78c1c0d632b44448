/*
 * Covers startup, key-bound toggling and the module and theme config files, and holds the helpers
 * the other test classes import statically. snapshot() saves the live module state and returns
 * modules.json. restore() writes such text back and reloads it, and keepTheme() records the theme
 * so it can be reinstated. Tests pair these in try/finally so the shared client and config folder
 * end as they began. host() passes command lines to Host one at a time, in order.
 */
package com;

import static com.Host.setting;
import static org.junit.jupiter.api.Assertions.*;

import com.dorsator.HudManager;
import com.elbelix.BackgroundStyle;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;
import com.gui.ClickGuiScreen;
import com.gui.HUDEditorScreen;
import com.module.Module;
import com.module.ModuleConfigManager;
import com.module.ModuleManager;
import com.module.basic.ArmorStatusEffectHudModule;
import com.module.basic.InfoHudModule;
import com.module.performance.SehirFpsModule;
import com.module.pvp.HitboxModule;
import com.module.pvp.TargetHudModule;
import com.module.visual.SkinChangerModule;
import com.module.visual.VignetteCleanerModule;
import com.module.visual.VisualMotionBlurModule;
import com.util.Keybind;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Jobs 1-3: start, module key binds, config files. */
public class StartAndFilesTest {
    /**
     * Resolved once when the class loads, from the folder Host reports; every test class reads and
     * writes this same file.
     */
    public static final Path MODULES = Host.configDir().resolve("modules.json");

    /** The current module state as modules.json holds it; used with restore() by the other tests. */
    public static String snapshot() throws Exception {
        // Saving first makes the file match the in-memory values, so the text returned is the
        // current state and not whatever a test last wrote.
        ModuleConfigManager.save(ModuleManager.get());
        return Files.readString(MODULES);
    }

    public static void restore(String json) throws Exception {
        // Loading right after writing brings the modules back to the recorded state; tests also
        // use this to undo broken files they wrote.
        Files.writeString(MODULES, json);
        ModuleConfigManager.load(ModuleManager.get());
    }

    /** Runs host command lines in order. */
    public static void host(String... lines) {
        for (String line : lines) Host.run(line);
    }

    /** Captures the theme settings; running the result puts them back and saves theme.json. */
    public static Runnable keepTheme() {
        // The values are read when keepTheme is called and captured by the lambda, so later
        // changes do not alter what gets restored.
        String theme = ThemeManager.getThemeId();
        String style = ThemeManager.getBackgroundStyleId();
        int[] rgb = {ThemeManager.getRgbR(), ThemeManager.getRgbG(), ThemeManager.getRgbB()};
        return () -> {
            ThemeManager.setTheme(theme);
            ThemeManager.setBackgroundStyle(style);
            ThemeManager.setRgb(rgb[0], rgb[1], rgb[2]);
            // save() runs after all three setters, so theme.json on disk matches the restored
            // values for the next test that loads it.
            ThemeManager.save();
        };
    }

    @Test
    void startRegistersKeysModulesThemeAndSavesOnStop() throws Exception {
        ModuleManager manager = ModuleManager.get();
        // Fixed count of registered modules; adding or removing one changes this number.
        assertEquals(39, manager.getAll().size());
        assertNotNull(Host.module(SkinChangerModule.class));
        assertNotNull(Host.module(VignetteCleanerModule.class));
        assertNotNull(Host.module(VisualMotionBlurModule.class));
        assertTrue(HudManager.get().getModules().contains(Host.module(InfoHudModule.class)));
        // KUMTASI is the preset the "sandstone" id resolves to, the value LaunchSessionListener
        // writes to theme.json before launch.
        assertEquals(ThemePreset.KUMTASI, ThemeManager.getPreset(), "theme.json loaded at start; every test puts the theme back");

        // Each hotkey is checked after a tick has run, and method_1507(null) is called before the
        // next hotkey is pressed.
        host("key press RIGHT_SHIFT", "tick");
        assertInstanceOf(ClickGuiScreen.class, Host.client().field_1755);
        Host.client().method_1507(null);
        host("key press RIGHT_ALT", "tick");
        assertInstanceOf(HUDEditorScreen.class, Host.client().field_1755);
        Host.client().method_1507(null);

        Path hud = Host.configDir().resolve("hud.json");
        // Both files are deleted first, so anything they contain afterwards can only come from the
        // method_1592 call.
        Files.deleteIfExists(MODULES);
        Files.deleteIfExists(hud);
        Host.client().method_1592();
        assertTrue(Files.readString(MODULES).contains("\"skin_changer\""));
        assertTrue(Files.readString(hud).contains("\"hud.info\""));
    }

    @Test
    void boundKeyOrButtonTogglesOncePerPressWithoutScreen() throws Exception {
        Host.freshWorld();
        Module module = Host.module(VignetteCleanerModule.class);
        // The active flag and the bind type and code are recorded so finally can put all three
        // back.
        boolean was = module.isActive();
        Keybind.BindType type = module.getKeybind().getType();
        int code = module.getKeybind().getCode();
        try {
            module.getKeybind().setKey(74); // J
            // Key down then a tick flips the module once; one more tick with J still held must not
            // flip it again, so the toggle happens only on a new press.
            host("key down J", "tick");
            assertEquals(!was, module.isActive());
            Host.run("tick");
            assertEquals(!was, module.isActive(), "held key toggles only once");
            // Release, press again and release flips it back, so the module is again as it
            // started.
            host("key up J", "tick", "key down J", "tick", "key up J");
            assertEquals(was, module.isActive());

            // With a ClickGuiScreen set, the same press must not toggle.
            Host.client().method_1507(new ClickGuiScreen());
            host("key down J", "tick", "key up J");
            assertEquals(was, module.isActive(), "no toggle while a screen is open");
            Host.client().method_1507(null);

            module.getKeybind().setMouseButton(3);
            // Mouse button 3 is held across two ticks and still flips the module exactly once,
            // from was to !was.
            host("mouse down 3", "tick", "tick", "mouse up 3");
            assertEquals(!was, module.isActive());
        } finally {
            // Releases J and mouse 3 in case an assertion failed mid-press, so no held input
            // carries into later tests.
            host("key up J", "mouse up 3");
            Host.client().method_1507(null);
            module.getKeybind().setBinding(type, code);
            Host.setActive(module, was);
        }
    }

    @Test
    void modulesJsonFoundByIdLegacyIdNameOrNormalisedNameAndThemeByLegacyIds() throws Exception {
        String saved = snapshot();
        Runnable theme0 = keepTheme();
        Path theme = Host.configDir().resolve("theme.json");
        Path legacyTheme = Host.configDir().resolve("tema.json");
        try {
            // The module keys mix ids, display names and spellings with accents or other forms.
            // Setting keys such as "range_filter", "PROFILE" and "max-effects" must still match
            // Range Filter, Profile and Max Effects. Target HUD has both a keybind and a
            // bindType/bindCode pair; the pair wins (MOUSE 4 over 65), while Hitbox has only
            // keybind 66 and becomes a keyboard bind.
            Files.writeString(MODULES, """
                    {"Hitbox Goster": {"keybind": 66, "settings": {"Range": 30, "range_filter": false}},
                     "Target HUD": {"keybind": 65, "bindType": "mouse", "bindCode": 4, "settings": {"Size": 4}},
                     "Şehir FPS": {"settings": {"PROFILE": "Agresif"}},
                     "Zırh & Efekt HUD": {"settings": {"max-effects": 3}},
                     "vignette_cleaner": {"active": true}}
                    """);
            ModuleConfigManager.load(ModuleManager.get());
            Module hitbox = Host.module(HitboxModule.class);
            Module target = Host.module(TargetHudModule.class);
            assertEquals(30, setting(hitbox, "Range").getValue());
            assertEquals(false, setting(hitbox, "Range Filter").getValue());
            assertEquals(Keybind.BindType.KEYBOARD, hitbox.getKeybind().getType());
            assertEquals(66, hitbox.getKeybind().getCode());
            assertEquals(4, setting(target, "Size").getValue());
            assertEquals(Keybind.BindType.MOUSE, target.getKeybind().getType());
            assertEquals(4, target.getKeybind().getCode());
            // "Agresif" is read as an alias of the mode Aggressive.
            assertEquals("Aggressive", setting(Host.module(SehirFpsModule.class), "Profile").getValue());
            assertEquals(3, setting(Host.module(ArmorStatusEffectHudModule.class), "Max Effects").getValue());
            assertTrue(Host.module(VignetteCleanerModule.class).isActive());

            // The "grafit" id selects GRAFIT, whose id then reads "graphite"; "izgara" gives
            // IZGARA, and rgbR 300 is clamped to 255 on load.
            Files.writeString(theme, "{\"themeId\": \"grafit\", \"backgroundStyleId\": \"izgara\", \"rgbR\": 300}");
            ThemeManager.load();
            assertEquals(ThemePreset.GRAFIT, ThemeManager.getPreset());
            assertEquals("graphite", ThemeManager.getThemeId());
            assertEquals(BackgroundStyle.IZGARA, ThemeManager.getBackgroundStyle());
            assertEquals(255, ThemeManager.getRgbR());

            Files.delete(theme);
            Files.writeString(legacyTheme, "{\"themeId\": \"kumtasi\", \"backgroundStyleId\": \"yildiz\"}");
            // With theme.json gone, load falls back to tema.json.
            ThemeManager.load();
            assertEquals(ThemePreset.KUMTASI, ThemeManager.getPreset());
            assertEquals(BackgroundStyle.YILDIZ, ThemeManager.getBackgroundStyle());
        } finally {
            // tema.json is removed so it does not stay in the shared config folder.
            Files.deleteIfExists(legacyTheme);
            theme0.run();
            restore(saved);
        }
    }
}
