/*
 * Drives the click GUI, its settings panel, the config-code and theme screens, the HUD editor and
 * the title screen through Host commands. It checks both the live objects and the JSON files they
 * save. Private screen fields are read by reflection through get(), and row() and settingsRow()
 * recompute layout from those fields so clicks land on a chosen module or setting row. Each test
 * records what it changes (a modules.json snapshot, the theme, HUD positions, active flags, window
 * size) and restores it in finally. closeScreen() runs after every test, even a failing one.
 */
package com.gui;

import static com.Host.setting;
import static com.StartAndFilesTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.Host;
import com.dorsator.HudManager;
import com.dorsator.HudModule;
import com.elbelix.BackgroundStyle;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.Category;
import com.module.Module;
import com.module.ModuleManager;
import com.module.basic.InfoHudModule;
import com.module.pvp.HitboxModule;
import com.module.pvp.NametagModule;
import com.module.social.TimedChatModule;
import com.module.visual.MainMenuModule;
import com.taltarex.IntSetting;
import com.util.ConfigShareManager;
import com.util.Keybind;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1041;
import net.minecraft.class_309;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 4-9: the screens, driven by host input on the 427x240 GUI (scale 1 layout). */
public class ScreensTest {
    /**
     * The shared config folder; files are read from here after each change to confirm it was
     * saved.
     */
    private static final Path DIR = Host.configDir();

    @AfterEach
    void closeScreen() {
        Host.client().method_1507(null);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) throws Exception {
        // Looks only at fields declared on the object's own class, not inherited ones. The
        // unchecked cast means a wrong T only fails where the value is used.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    private static void click(int x, int y, int button) {
        // Host command "mouse click x y button", with x and y in GUI units.
        Host.run("mouse click " + x + " " + y + " " + button);
    }

    private static JsonObject saved(String file, String key) throws Exception {
        // Reads the file fresh on each call, so it reflects the latest save.
        return JsonParser.parseString(Files.readString(DIR.resolve(file))).getAsJsonObject().getAsJsonObject(key);
    }

    /** Centre of a module's row: GAP 12, TOP_MARGIN 30, HEADER 18, PADDING 6, ROW 14 at scale 1. */
    private static int[] row(ClickGuiScreen s, Module m) throws Exception {
        int width = get(s, "PANEL_WIDTH");
        int scroll = get(s, "scrollY");
        // Starts at 1 and takes the largest module count of any category, because every row of
        // panels is laid out as tall as the fullest panel.
        int max = 1;
        for (Category c : Category.values()) max = Math.max(max, ModuleManager.get().getGroup(c).size());
        // As many panels of width + 12 as fit after the 12 px left gap, at least one; with a 100
        // px panel, (427 - 12) / 112 gives 3 columns.
        int cols = Math.max(1, (s.field_22789 - 12) / (width + 12));
        int i = m.category.ordinal();
        // Top margin 30 plus scroll, then whole panel rows of 30 + max * 14 + 12 (18 header, 6
        // padding each side, 14 per module, 12 gap). Then 24 for the header and top padding, 14
        // per module above this one, and 7 to reach the middle of its row.
        int y = 30 + scroll + (i / cols) * (30 + max * 14 + 12) + 24 + ModuleManager.get().getGroup(m.category).indexOf(m) * 14 + 7;
        // The panel's column starts at 12 + col * (width + 12); x lands 16 px into it.
        return new int[] {12 + (i % cols) * (width + 12) + 16, y};
    }

    /** Left edge, top and width of settings row i (-1 is the keybind row). */
    private static int[] settingsRow(ClickGuiScreen s, int i) throws Exception {
        // Rows are 22 px apart below a 24 px header, and i + 1 places i = -1 (the keybind) first;
        // for i = 0 the row top is panelY + 46.
        int y = (int) get(s, "settingsPanelY") + 24 + 22 * (i + 1);
        return new int[] {get(s, "settingsPanelX"), y, get(s, "SETTINGS_WIDTH")};
    }

    private static void clickRow(ClickGuiScreen s, int i, int button) throws Exception {
        int[] r = settingsRow(s, i);
        // 10 px in from the left and 11 px down, the middle of a 22 px row.
        click(r[0] + 10, r[1] + 11, button);
    }

    private static JsonElement savedChat(String name) throws Exception {
        JsonObject chat = saved("modules.json", "timed_chat");
        // bindType and bindCode sit on the module's own object; every other name is looked up
        // under "settings".
        return name.startsWith("bind") ? chat.get(name) : chat.getAsJsonObject("settings").get(name);
    }

    @Test
    void clickGuiOpensTogglesSelectsScrollsAndDrags() throws Exception {
        Host.freshWorld();
        Module hitbox = Host.module(HitboxModule.class);
        boolean was = hitbox.isActive();
        try {
            host("key press RIGHT_SHIFT", "tick");
            ClickGuiScreen s = assertInstanceOf(ClickGuiScreen.class, Host.client().field_1755);
            // The first left click toggles and the second toggles back, so the module ends as it
            // was even before finally runs.
            int[] p = row(s, hitbox);
            click(p[0], p[1], 0);
            assertEquals(!was, hitbox.isActive());
            click(p[0], p[1], 0);
            assertEquals(was, hitbox.isActive());

            Module nametag = Host.module(NametagModule.class);
            p = row(s, nametag);
            // A right click selects the module for the settings panel instead of toggling it.
            click(p[0], p[1], 1);
            assertSame(nametag, get(s, "selectedModule"));
            Host.run("tick");
            int x = get(s, "settingsPanelX");
            int y = get(s, "settingsPanelY");
            // The drag starts 5 px into the panel and moves by (-100, +30); the panel must move by
            // exactly that delta.
            Host.run("mouse drag " + (x + 10) + " " + (y + 5) + " " + (x - 90) + " " + (y + 35));
            assertEquals(x - 100, (int) get(s, "settingsPanelX"));
            assertEquals(y + 30, (int) get(s, "settingsPanelY"));

            // One notch of -1 moves scrollY by 16 px. -1000 notches stop at minScroll instead of
            // running past it.
            Host.run("mouse scroll 20 150 -1");
            assertEquals(-16, (int) get(s, "scrollY"));
            Host.run("mouse scroll 20 150 -1000");
            int min = get(s, "minScroll");
            assertTrue(min < 0);
            assertEquals(min, (int) get(s, "scrollY"));

            // Right Shift again while the GUI is open closes it.
            host("key press RIGHT_SHIFT", "tick");
            assertNull(Host.client().field_1755);
        } finally {
            Host.setActive(hitbox, was);
        }
    }

    @Test
    void settingsPanelEditsEveryKindAndSavesEachChange() throws Exception {
        String before = snapshot();
        Host.freshWorld();
        // Gives the player a held sword, used when a right click on the Message row fills it with
        // the held item's id.
        Host.run("hold sword");
        Module hitbox = Host.module(HitboxModule.class);
        Module chat = Host.module(TimedChatModule.class);
        try {
            ClickGuiScreen s = new ClickGuiScreen();
            Host.client().method_1507(s);
            Host.run("tick");
            int[] p = row(s, hitbox);
            click(p[0], p[1], 1);
            // A left click on a boolean row flips it and writes modules.json at once.
            clickRow(s, 0, 0); // Players
            assertEquals(false, setting(hitbox, "Players").getValue());
            assertFalse(saved("modules.json", "show_hitboxes").getAsJsonObject("settings").get("Players").getAsBoolean());
            clickRow(s, 0, 0);
            assertEquals(true, setting(hitbox, "Players").getValue());

            p = row(s, chat);
            // Scrolls so the chat row moves toward y 120, at 16 px per notch with integer
            // division. A row at y 200 gives -5 notches and ends at 120.
            Host.run("mouse scroll 20 100 " + (120 - p[1]) / 16);
            p = row(s, chat);
            click(p[0], p[1], 1);
            Host.run("tick");

            int[] r = settingsRow(s, 0); // Interval 1..3600, slider 90 px at the row's right edge
            // The slider's left edge: the row's right edge, less 6 px of margin and the 90 px
            // slider width.
            int slider = r[0] + r[2] - 6 - 90;
            // A click at 45 of 90 px is the middle of 1..3600, which the setting stores as 1801.
            click(slider + 45, r[1] + 15, 0);
            assertEquals(1801, setting(chat, "Interval").getValue());
            // Dragging past the slider's left end clamps to the minimum 1.
            Host.run("mouse drag " + (slider + 45) + " " + (r[1] + 15) + " " + (slider - 50) + " " + (r[1] + 15));
            assertEquals(1, setting(chat, "Interval").getValue());
            // On an int row a left click adds one and a right click takes one away, 1 → 2 → 1 → 2,
            // and the final 2 is saved.
            clickRow(s, 0, 0);
            clickRow(s, 0, 1);
            clickRow(s, 0, 0);
            assertEquals(2, setting(chat, "Interval").getValue());
            assertEquals(2, savedChat("Interval").getAsInt());

            // A left click steps forward, Seconds to Minutes. Two right clicks step back, Minutes
            // → Seconds → Hours, wrapping at the start.
            clickRow(s, 1, 0); // Unit: Seconds, Minutes, Hours
            assertEquals("Minutes", setting(chat, "Unit").getValue());
            clickRow(s, 1, 1);
            clickRow(s, 1, 1);
            assertEquals("Hours", savedChat("Unit").getAsString());

            clickRow(s, 2, 0); // Message
            // "H" is typed with Right Shift held, then "i!"; Backspace drops "!" and Enter commits
            // "Hi". "zz" typed after Enter must not reach the field.
            host("key down RIGHT_SHIFT", "type H", "key up RIGHT_SHIFT", "type i!", "key press BACKSPACE", "key press ENTER", "type zz");
            assertEquals("Hi", savedChat("Message").getAsString(), "Right Shift while typing closed the GUI");
            // A right click on a text row fills it with the held item's id.
            clickRow(s, 2, 1);
            assertEquals("minecraft:netherite_sword", setting(chat, "Message").getValue());

            Keybind bind = chat.getKeybind();
            // A click on the keybind row waits for input; the next key becomes the bind (K gives
            // code 75) and is saved as "keyboard".
            clickRow(s, -1, 0);
            Host.run("key press K");
            assertEquals(75, bind.getCode());
            assertEquals("keyboard", savedChat("bindType").getAsString());
            clickRow(s, -1, 0);
            // Escape while waiting cancels: the screen stays open and code 75 is kept.
            Host.run("key press ESCAPE");
            assertSame(s, Host.client().field_1755);
            assertEquals(75, bind.getCode());
            clickRow(s, -1, 0);
            // Backspace or Delete while waiting clears the bind, and the cleared bind is saved as
            // "none".
            Host.run("key press BACKSPACE");
            assertFalse(bind.isAssigned());
            clickRow(s, -1, 0);
            Host.run("key press K");
            clickRow(s, -1, 0);
            Host.run("key press DELETE");
            assertEquals("none", savedChat("bindType").getAsString());
            clickRow(s, -1, 0);
            // A mouse button pressed while waiting binds that button, wherever it is clicked:
            // button 4 is saved as bindCode 4.
            click(5, 235, 4);
            assertEquals(Keybind.BindType.MOUSE, bind.getType());
            assertEquals(4, savedChat("bindCode").getAsInt());
            // A right click on the keybind row clears the bind.
            clickRow(s, -1, 1);
            assertFalse(bind.isAssigned());
        } finally {
            restore(before);
        }
    }

    @Test
    void configCodeScreenExportsCopiesPastesAppliesAndReturns() throws Exception {
        String before = snapshot();
        Module hitbox = Host.module(HitboxModule.class);
        // Element 3 of the settings list is cast to IntSetting as Range. The code is exported with
        // 30, then Range is set to 12 so applying the code shows a change.
        IntSetting range = (IntSetting) hitbox.settings.get(3);
        class_309 keyboard = Host.client().field_1774;
        class_1041 window = Host.client().method_22683();
        try {
            range.setValue(30);
            String code = ConfigShareManager.exportConfigCode(ModuleManager.get());
            range.setValue(12);
            ClickGuiScreen gui = new ClickGuiScreen();
            Host.client().method_1507(gui);
            Host.run("tick");
            click(290, 12, 0); // Config button, x 263..335
            ConfigCodeScreen s = assertInstanceOf(ConfigCodeScreen.class, Host.client().field_1755);
            Host.run("tick");
            // 403x200 panel at (12, 20): text area x 22..405 y 62..176; buttons 64 wide, 8 apart, y 194
            String export = ConfigShareManager.exportConfigCode(ModuleManager.get());
            // The screen opens with the current config already exported into its buffer.
            assertEquals(export, get(s, "codeBuffer"));
            // Emptied first so that what method_1460 returns after Copy can only come from the
            // button.
            keyboard.method_1455("");
            click(54, 202, 0); // Copy
            assertEquals(export, keyboard.method_1460());

            // The pasted text has a leading space and a trailing newline, and the buffer ends as
            // code + "!", so both were dropped. With "!" the code fails and Range stays 12. After
            // Backspace, Enter applies it and Range becomes 30.
            keyboard.method_1455(" " + code + "\n");
            // The click lands inside the text area (x 22..405, y 62..176).
            click(200, 120, 0);
            host("key down 341", "key press V", "key up 341", "type !", "key press ENTER");
            assertEquals("Invalid config code.", get(s, "statusText"));
            assertEquals(code + "!", get(s, "codeBuffer"));
            assertEquals(12, range.getValue());
            host("key press BACKSPACE", "key press ENTER");
            assertEquals("Config applied.", get(s, "statusText"));
            assertEquals(30, range.getValue());

            keyboard.method_1455("");
            // With an empty clipboard, Paste reports nothing found; Apply was then clicked with
            // the buffer still empty.
            click(126, 202, 0); // Paste
            assertEquals("No config code found in the clipboard.", get(s, "statusText"));
            click(198, 202, 0); // Apply
            assertEquals("Enter a config code first.", get(s, "statusText"));
            click(270, 202, 0); // Refresh
            assertEquals("Loaded the current config code.", get(s, "statusText"));
            assertEquals(ConfigShareManager.exportConfigCode(ModuleManager.get()), get(s, "codeBuffer"));
            // Back and Escape both return to the same ClickGuiScreen instance.
            click(342, 202, 0); // Back
            assertSame(gui, Host.client().field_1755);
            click(290, 12, 0);
            Host.run("key press ESCAPE");
            assertSame(gui, Host.client().field_1755);

            // A 1920x1080 window at scale 4 gives a 480x270 GUI, and the sizes stay in GUI units.
            window.width = 1920;
            // The Config button moves from x 263..335 to 316..388, a shift of 53 = 480 - 427, so
            // the top buttons follow the right edge. Back moves from y 194 to 224, a shift of 30 =
            // 270 - 240, so the bottom buttons follow the bottom edge.
            window.height = 1080;
            window.scaleFactor = 4.0;
            gui = new ClickGuiScreen();
            Host.client().method_1507(gui);
            Host.run("tick");
            click(350, 12, 0); // Config button, x 316..388
            assertInstanceOf(ConfigCodeScreen.class, Host.client().field_1755);
            Host.run("tick");
            click(360, 232, 0); // Back, x 328..392 y 224..240
            assertSame(gui, Host.client().field_1755);
            click(430, 12, 0); // Theme button, x 396..468
            assertInstanceOf(ThemeScreen.class, Host.client().field_1755);
            Host.run("tick");
            click(70, 232, 0); // Back, x 40..104 y 224..240
            assertSame(gui, Host.client().field_1755);
        } finally {
            // Back to an 854x480 window at scale 2, the 427x240 GUI the other tests assume.
            window.width = 854;
            window.height = 480;
            window.scaleFactor = 2.0;
            restore(before);
        }
    }

    @Test
    void themeScreenSavesPresetStyleAndRgbOnlyForRgbDynamic() throws Exception {
        Runnable theme0 = keepTheme();
        // Red is recorded before any change so the later decrement can be measured.
        int red = ThemeManager.getRgbR();
        try {
            ClickGuiScreen gui = new ClickGuiScreen();
            Host.client().method_1507(gui);
            Host.run("tick");
            click(379, 12, 0); // Theme button, x 343..415
            assertInstanceOf(ThemeScreen.class, Host.client().field_1755);
            Host.run("tick");
            // rows 12 px high, 14 apart from y 58; presets x 22..208, styles x 218..404
            click(115, 78, 0); // Graphite
            // Graphite is preset row 1, whose top is at 58 + 14 = 72, so y 78 hits its middle.
            assertEquals(ThemePreset.GRAFIT, ThemeManager.getPreset());
            assertTrue(Files.readString(DIR.resolve("theme.json")).contains("\"graphite\""));
            // Grid is style row 5 (top at 128, clicked at 134), and its id "grid" is saved to
            // theme.json at once.
            click(311, 134, 0); // Grid
            assertEquals(BackgroundStyle.IZGARA, ThemeManager.getBackgroundStyle());
            assertTrue(Files.readString(DIR.resolve("theme.json")).contains("\"grid\""));
            // Row 6 (top at 142) holds the red "-" only for RGB Dynamic, so the click on Graphite
            // changes nothing.
            click(186, 148, 0); // Red "-", not there for Graphite
            assertEquals(red, ThemeManager.getRgbR());
            click(115, 134, 0); // RGB Dynamic
            Host.run("tick");
            click(186, 148, 0);
            // One "-" click lowers red by 15 and saves the new value.
            assertEquals(red - 15, ThemeManager.getRgbR());
            assertEquals(red - 15, JsonParser.parseString(Files.readString(DIR.resolve("theme.json")))
                    .getAsJsonObject().get("rgbR").getAsInt());
            // Escape returns to the same GUI, whose renderTheme field must hold RGB_DYNAMIC after
            // a tick.
            Host.run("key press ESCAPE");
            assertSame(gui, Host.client().field_1755);
            Host.run("tick");
            assertSame(ThemePreset.RGB_DYNAMIC, get(gui, "renderTheme"));
        } finally {
            theme0.run();
        }
    }

    @Test
    void hudEditorDragsResetsClampsAndSavesPositions() throws Exception {
        Host.freshWorld();
        HudManager manager = HudManager.get();
        // The stacking order and position are recorded so finally can put both back.
        List<HudModule> order = new ArrayList<>(manager.getModules());
        InfoHudModule info = Host.module(InfoHudModule.class);
        int ox = info.getX();
        int oy = info.getY();
        try {
            info.resetPosition(); // default (8, 36)
            host("key press RIGHT_ALT", "tick");
            assertInstanceOf(HUDEditorScreen.class, Host.client().field_1755);
            // (10, 38) is 2 px inside the module's top-left corner.
            assertSame(info, manager.findHovered(10, 38));
            // A drag of (100, 50) moves it from (8, 36) to (108, 86), saved to hud.json at once.
            Host.run("mouse drag 10 38 110 88");
            assertEquals(108, info.getX());
            assertEquals(86, saved("hud.json", "hud.info").get("y").getAsInt());
            // R resets it to (8, 36) and saves.
            Host.run("key press R");
            assertEquals(8, info.getX());
            assertEquals(8, saved("hud.json", "hud.info").get("x").getAsInt());

            // A drag far off screen is clamped so the module stays inside the 427x240 GUI: x = 427
            // - width, y = 240 - height.
            Host.run("mouse drag 10 38 1000 1000");
            assertEquals(427 - info.getWidth(), info.getX());
            assertEquals(240 - info.getHeight(), info.getY());
            // A right click on the module resets it. A drag of (50, 22) from (10, 38) then moves y
            // from 36 to 58, and Delete resets it again.
            click(info.getX() + 2, info.getY() + 2, 1);
            assertEquals(36, info.getY());
            Host.run("mouse drag 10 38 60 60");
            assertEquals(58, info.getY());
            Host.run("key press DELETE");
            assertEquals(36, info.getY());

            // Set directly, then Escape closes the editor and saves this position.
            info.setPosition(70, 80);
            Host.run("key press ESCAPE");
            assertNull(Host.client().field_1755);
            assertEquals(80, saved("hud.json", "hud.info").get("y").getAsInt());
            // Right Alt twice: the first press opens the editor and the second closes it.
            host("key press RIGHT_ALT", "tick", "key press RIGHT_ALT", "tick");
            assertNull(Host.client().field_1755, "Right Alt closes it too");
            manager.bringToFront(info); // loaded after the unreadable entry
            // hud.target has a string x and cannot be read; hud.info must still load as (50, 60).
            Files.writeString(DIR.resolve("hud.json"), "{\"hud.target\": {\"x\": \"abc\", \"y\": 5}, \"hud.info\": {\"x\": 50, \"y\": 60}}");
            manager.load();
            assertEquals(50, info.getX());
            assertEquals(60, info.getY());
        } finally {
            order.forEach(manager::bringToFront);
            info.setPosition(ox, oy);
            manager.save();
        }
    }

    @Test
    void titleScreenShowsThemedBackgroundAndPanel() throws Exception {
        // The module must already be on when the test begins.
        assertTrue(Host.module(MainMenuModule.class).isActive());
        Runnable theme0 = keepTheme();
        ThemeManager.setTheme("gold");
        try {
            host("title", "tick");
            BufferedImage frame = Host.client().field_1773.lastFrame;
            // Gold background (black to gold) instead of the stand-in's grey 0xC0101010
            int bg = frame.getRGB(40, 200);
            // The red channel must beat the blue by more than 30, a warm tone rather than grey.
            // Frame pixels are GUI units doubled at scale 2, so (60, 360) is GUI (30, 180), inside
            // the accent bar.
            assertTrue((bg >> 16 & 0xFF) > (bg & 0xFF) + 30, Integer.toHexString(bg));
            // Focus panel at 427x240: x 28..399, y 142..222, its 4 px accent bar at x 28..31
            assertEquals(ThemePreset.GOLD.accent, frame.getRGB(60, 360));
            // The overlay's accent divider at y 166 crosses the third menu button (x 113..313, y 156..176)
            assertEquals(0xFF6F6F6F, frame.getRGB(600, 344));
            // (600, 344) is GUI (300, 172), on the button below the divider. (600, 332) is GUI
            // (300, 166), on the divider itself, so its colour must differ.
            assertNotEquals(0xFF6F6F6F, frame.getRGB(600, 332));
            Host.setActive(Host.module(MainMenuModule.class), false);
            Host.run("tick");
            // After the module is turned off and one tick runs, the same pixel (40, 200) must show
            // the other colour.
            assertEquals(0xFF5A7FA8, Host.client().field_1773.lastFrame.getRGB(40, 200), "off: the panorama");
        } finally {
            // Turns the module back on even if an assertion failed, as the check at the start of
            // this test expects.
            Host.setActive(Host.module(MainMenuModule.class), true);
            theme0.run();
        }
    }
}
