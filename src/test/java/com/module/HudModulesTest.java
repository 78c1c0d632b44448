/*
 * Drives the host client through frames and checks, pixel by pixel, where each active HUD module
 * draws. frame() ticks then renders and render() renders without a tick; both read the image
 * field_1773 produced last. changed() compares two such images over a GUI rectangle, doubling it
 * into image pixels, and assertOnlyChangedIn requires change inside a box and nowhere else. Tests
 * take an "off" frame before whileActive turns a module on, so any difference is the module's own
 * drawing. Each test starts from a fresh world, and teardown clears the target, field_1692 and the
 * open screen.
 */
package com.module;

import static com.Host.setting;
import static com.Host.whileActive;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Host;
import com.dorsator.HudModule;
import com.elbelix.ThemeManager;
import com.google.gson.JsonParser;
import com.gui.ClickGuiScreen;
import com.gui.HUDEditorScreen;
import com.module.basic.ActiveModulesHudModule;
import com.module.basic.ArmorStatusEffectHudModule;
import com.module.basic.InfoHudModule;
import com.module.basic.InventoryPreviewModule;
import com.module.basic.KeystrokesModule;
import com.module.basic.SprintModule;
import com.module.pvp.CrosshairModule;
import com.module.pvp.ReachModule;
import com.module.pvp.TargetHudModule;
import com.module.visual.MainMenuModule;
import com.module.world.ExplorationMapModule;
import com.taltarex.Setting;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 10-19: HUD modules drawn every frame while active (GUI 427x240, image pixels x2). */
class HudModulesTest {
    /**
     * One client is shared by every test; reset() clears what tests change on it so the next
     * test's off frame is comparable.
     */
    private static final class_310 MC = Host.client();

    @BeforeEach
    void world() {
        // A fresh world per test keeps one test's mobs, blocks and player state out of the next
        // test's frames.
        Host.freshWorld();
    }

    @AfterEach
    void reset() {
        // Runs after every test, even a failing one: several tests set a target or open a screen,
        // and a leftover would show in the next off frame.
        Host.run("target none");
        MC.field_1692 = null;
        MC.method_1507(null);
    }

    static BufferedImage frame() {
        // The tick runs before the render, so per-tick state such as pruned clicks, sprinting or a
        // module's measured size is current in the image.
        Host.run("tick");
        return MC.field_1773.lastFrame;
    }

    /** A frame without a client tick, so onTick prunes nothing. */
    static BufferedImage render() {
        // The partial-tick supplier returns 1.0 for any input, and the image is read from the same
        // lastFrame field frame() uses, so the two kinds of frame can be compared.
        MC.field_1773.method_3192(ignoreFreeze -> 1.0F, true);
        return MC.field_1773.lastFrame;
    }

    /** Pixels that differ between two frames inside the GUI rectangle. */
    static int changed(BufferedImage a, BufferedImage b, int x, int y, int w, int h) {
        int n = 0;
        // GUI coordinates are doubled into image pixels and clamped to the image, so a box partly
        // off screen counts only its visible part. For example, x 10 and w 5 scan image columns 20
        // to 29. A box of zero or negative size counts nothing.
        for (int py = Math.max(0, 2 * y); py < Math.min(a.getHeight(), 2 * (y + h)); py++) {
            for (int px = Math.max(0, 2 * x); px < Math.min(a.getWidth(), 2 * (x + w)); px++) {
                // Only a's bounds are used, so b must be at least as large as a.
                n += a.getRGB(px, py) != b.getRGB(px, py) ? 1 : 0;
            }
        }
        return n;
    }

    /** b differs from a inside the GUI rectangle and nowhere else. */
    static void assertOnlyChangedIn(BufferedImage a, BufferedImage b, int x, int y, int w, int h) {
        int inside = changed(a, b, x, y, w, h);
        assertTrue(inside > 0, "nothing drawn in the box");
        // The count inside the box must equal the count over the whole 427x240 GUI, which holds
        // only if no pixel outside the box changed.
        assertEquals(inside, changed(a, b, 0, 0, 427, 240), "drawn outside the box");
    }

    static void assertDrawnInBox(HudModule m, BufferedImage off, BufferedImage on) {
        // The box comes from the module's own getters, so this also checks that its reported
        // position and size cover everything it drew.
        assertOnlyChangedIn(off, on, m.getX(), m.getY(), m.getWidth(), m.getHeight());
    }

    /** Pixels the module sets when drawn straight onto an empty window image, as the HUD layer does. */
    static int drawnDirectly(Module m) {
        // The image is twice the 427x240 GUI, like the other helpers assume. A new TYPE_INT_ARGB
        // image has every pixel 0, so any non-zero pixel was written by onHudRender.
        BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);
        // Calling onHudRender directly skips the frame pipeline, so the count reflects only the
        // module's own choice to draw under the current screen and options.
        m.onHudRender(new class_332(image, 2), 1.0F);
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                n += image.getRGB(x, y) != 0 ? 1 : 0;
            }
        }
        return n;
    }

    /** The panel is drawn in the module's box while active, and not after. */
    static void assertDrawnWhileActive(HudModule m) {
        BufferedImage off = frame();
        whileActive(m, () -> assertDrawnInBox(m, off, frame()));
        // A third frame, taken after whileActive returns, must match the off frame over the whole
        // GUI, so the module stops drawing once inactive.
        assertEquals(0, changed(off, frame(), 0, 0, 427, 240), "still drawn after deactivation");
    }

    @Test
    void infoHudDrawnInItsBoxWhileActive() {
        assertDrawnWhileActive(Host.module(InfoHudModule.class));
    }

    @Test
    void keystrokesCountLeftClicksNotOtherButtons() {
        KeystrokesModule keys = Host.module(KeystrokesModule.class);
        BufferedImage off = frame();
        whileActive(keys, () -> {
            BufferedImage before = frame();
            assertDrawnInBox(keys, off, before);
            int x = keys.getX();
            int y = keys.getY();
            int h = keys.getHeight();
            // No tick between click and frame, so no click is pruned in between.
            Host.run("mouse click 200 100 2");
            assertEquals(0, changed(before, render(), x, y, keys.getWidth(), h), "middle click counted");
            Host.run("mouse click 200 100");
            BufferedImage after = render();
            // The left CPS cell is taken as the first 18 GUI pixels of the box and the right cell
            // as everything from x + 19 on. A click with no button argument must change only the
            // left cell.
            assertTrue(changed(before, after, x, y, 18, h) > 0, "left CPS unchanged");
            assertEquals(0, changed(before, after, x + 19, y, keys.getWidth() - 19, h), "right CPS changed");
        });
    }

    @Test
    void activeModulesListsOtherActiveModules() {
        ActiveModulesHudModule list = Host.module(ActiveModulesHudModule.class);
        Module menu = Host.module(MainMenuModule.class);
        Module reach = Host.module(ReachModule.class);
        // The main-menu module's state is saved and the module switched off, so the list has
        // nothing else to show. The finally block turns Reach off and restores the menu.
        boolean menuWasActive = menu.isActive();
        BufferedImage off = frame();
        Host.setActive(menu, false);
        try {
            whileActive(list, () -> {
                // With the menu off and Reach not yet on, the list draws nothing at all, not even
                // an empty panel.
                assertEquals(0, changed(off, frame(), 0, 0, 427, 240), "drawn with nothing else active");
                Host.setActive(reach, true);
                // The frame after Reach is switched on lets the list size itself to one line
                // before its height is read. 23 x 0.95 = 21.85, which rounds to 22.
                assertDrawnInBox(list, off, frame());
                // One line (Reach Indicator, not the list itself): 11 + 12 padding at scale 0.95.
                assertEquals(Math.round(23 * 0.95F), list.getHeight());
            });
        } finally {
            Host.setActive(reach, false);
            Host.setActive(menu, menuWasActive);
        }
    }

    @Test
    void armorAndEffectsDrawnInItsBoxWhileActive() {
        ArmorStatusEffectHudModule hud = Host.module(ArmorStatusEffectHudModule.class);
        assertDrawnWhileActive(hud);
        whileActive(hud, () -> {
            // A frame first, so the width read next is the one for the current, unworn armour.
            frame();
            int unworn = hud.getWidth(); // empty slots, cells sized for "9999"
            // Equips Player with armour through the host command. The following frame must shrink
            // the panel, because the worn pieces' durability text is narrower than the empty-slot
            // default.
            Host.run("armor Player 20 500");
            frame();
            assertTrue(hud.getWidth() < unworn, "worn armour's durability not shown"); // widest "92"
        });
    }

    @Test
    void armorAndEffectsListsPlayerEffectsUpToMaxEffects() {
        ArmorStatusEffectHudModule hud = Host.module(ArmorStatusEffectHudModule.class);
        // Max Effects is put back to 5 in the inner finally, so a failing assertion cannot leave a
        // cap of 2 for later tests.
        Setting<Integer> max = setting(hud, "Max Effects");
        whileActive(hud, () -> {
            try {
                frame();
                // Padding 12, armour row 35, then 11 a line, at scale 0.95: no effects is the one
                // "No effects" line.
                assertEquals(Math.round((47 + 11) * 0.95F), hud.getHeight(), "sample effects shown for none");
                Host.run("effect Player speed 30");
                Host.run("effect Player strength 20");
                Host.run("effect Player nausea 10");
                frame();
                // This is the height with three effects. After the cap drops to 2, the next frame
                // must be strictly shorter.
                int three = hud.getHeight();
                max.setValue(2);
                frame();
                assertTrue(three > hud.getHeight(), "Max Effects ignored or effects not read");
                // (47 + 22) x 0.95 = 65.55, which rounds to 66: exactly two effect lines remain
                // after the cap.
                assertEquals(Math.round((47 + 2 * 11) * 0.95F), hud.getHeight());
            } finally {
                max.setValue(5);
            }
        });
    }

    @Test
    void inventoryPreviewShowsTheHeldItemInHotbarSlot() {
        InventoryPreviewModule inv = Host.module(InventoryPreviewModule.class);
        BufferedImage off = frame();
        whileActive(inv, () -> {
            // This is the panel with nothing held, so the next diff isolates the newly drawn item.
            BufferedImage empty = frame();
            assertDrawnInBox(inv, off, empty);
            Host.run("hold sword");
            // Hotbar slot 0: after the 6 px padding and the 22 px armor column, 74 px down.
            assertOnlyChangedIn(empty, frame(), inv.getX() + 28, inv.getY() + 74, 16, 16);
        });
    }

    @Test
    void targetHudShownOnlyForALivingLookedAtEntity() {
        TargetHudModule target = Host.module(TargetHudModule.class);
        // The mob is spawned before the off frame, so its own pixels are in both frames and only
        // the target panel can differ.
        Host.run("spawn hostile Zed 2 0 0");
        BufferedImage off = frame();
        whileActive(target, () -> {
            // Spawned but not looked at: the panel must not be drawn.
            assertEquals(0, changed(off, frame(), 0, 0, 427, 240), "drawn with no target");
            Host.run("look Zed");
            assertDrawnInBox(target, off, frame());
            // After this damage the panel must disappear, so only a living target is shown.
            Host.run("damage Zed 40");
            assertEquals(0, changed(off, frame(), 0, 0, 427, 240), "drawn for a dead target");
        });
    }

    static Path mapFile(String dimension) {
        // Each dimension has its own file under the config map directory, for example
        // singleplayer__minecraft_overworld.json for "overworld".
        return Host.configDir().resolve("map").resolve("singleplayer__minecraft_" + dimension + ".json");
    }

    static Set<String> savedChunks(String dimension) {
        try {
            Set<String> chunks = new HashSet<>();
            // Reads the "chunks" array as strings. A missing file becomes an AssertionError naming
            // the dimension, so the failure shows the absent save rather than a bare I/O error.
            JsonParser.parseString(Files.readString(mapFile(dimension))).getAsJsonObject().getAsJsonArray("chunks")
                    .forEach(e -> chunks.add(e.getAsString()));
            return chunks;
        } catch (java.io.IOException e) {
            throw new AssertionError("no map file for " + dimension, e);
        }
    }

    static String chunk(int x, int z) {
        // Packs x into the high 32 bits and z into the low 32, masking z so a negative value
        // cannot set the high bits. For example, (2, -3) gives 8589934592 + 4294967293 =
        // 12884901885. The decimal string must match how chunks are written to the file.
        return Long.toString(((long) x << 32) | (z & 0xFFFFFFFFL));
    }

    @Test
    void explorationMapDrawnAndVisitedChunkSavedOnDisable() throws Exception {
        ExplorationMapModule map = Host.module(ExplorationMapModule.class);
        // Deleting the file first means the saved set holds only what this run visited: the spawn
        // chunk (0, 0).
        Files.deleteIfExists(mapFile("overworld"));
        assertDrawnWhileActive(map);
        // assertDrawnWhileActive ends with the module disabled and the file is read only
        // afterwards, so disabling has to write it.
        assertEquals(Set.of(chunk(0, 0)), savedChunks("overworld"));
    }

    @Test
    void explorationMapKeepsOneFilePerDimensionAndReloadsIt() throws Exception {
        ExplorationMapModule map = Host.module(ExplorationMapModule.class);
        Files.deleteIfExists(mapFile("overworld"));
        Files.deleteIfExists(mapFile("the_nether"));
        try {
            whileActive(map, () -> {
                Host.run("tick");
                // Joining a new nether client world with a new player switches dimension while the
                // map stays active.
                MC.joinWorld(new class_638(new class_5321<>(class_2960.method_60656("the_nether"))), new class_746("Player"));
                // Chunk coordinates are block coordinates divided by 16 and floored: 40 gives 2
                // and -40 gives -3, hence chunk (2, -3).
                Host.run("move 40 0 -40");
                Host.run("tick");
                // Changing dimension writes the old one before switching.
                assertEquals(Set.of(chunk(0, 0)), savedChunks("overworld"));
            });
            // The nether file is read only after whileActive ends, when disabling has written the
            // current dimension.
            assertEquals(Set.of(chunk(2, -3)), savedChunks("the_nether"));
            Host.freshWorld();
            // 80 / 16 = 5, so this visit is chunk (5, 5).
            Host.run("move 80 0 80");
            // Enabling loads the overworld file, so its chunk is kept next to the new one.
            whileActive(map, () -> Host.run("tick"));
            assertEquals(Set.of(chunk(0, 0), chunk(5, 5)), savedChunks("overworld"));
        } finally {
            // Restores an overworld for later code even if an assertion fails while the player is
            // in the nether.
            Host.freshWorld();
        }
    }

    @Test
    void reachIndicatorShowsBlockDistanceBelowCentre() {
        // The target is a stone block two blocks away, and the indicator must draw only inside the
        // 127x14 box at (150, 136).
        Host.run("block stone 2 0 0");
        Host.run("target block 2 0 0");
        BufferedImage off = frame();
        whileActive(Host.module(ReachModule.class), () -> assertOnlyChangedIn(off, frame(), 150, 136, 127, 14));
    }

    @Test
    void reachIndicatorRespectsAttackEntitiesAndBlocksFilters() {
        ReachModule reach = Host.module(ReachModule.class);
        // Both filters are set back to true in the inner finally, so later tests see them on.
        Setting<Boolean> entities = setting(reach, "Entities");
        Setting<Boolean> blocks = setting(reach, "Blocks");
        Host.run("spawn hostile Zed 3 0 0");
        Host.run("block stone 2 0 0");
        Host.run("target Zed");
        BufferedImage off = frame();
        whileActive(reach, () -> {
            try {
                assertEquals(0, changed(off, frame(), 0, 0, 427, 240), "entity shown without attacking");
                // Until button 0 is held, the entity target draws nothing; the first frame of this
                // block checked that.
                Host.run("mouse down 0");
                assertTrue(changed(off, frame(), 150, 136, 127, 14) > 0, "entity not shown while attacking");
                entities.setValue(false);
                assertEquals(0, changed(off, frame(), 0, 0, 427, 240), "entity shown with Entities off");
                // Switches the target to the block and turns Blocks off, so the next frame must
                // draw nothing.
                Host.run("target block 2 0 0");
                blocks.setValue(false);
                assertEquals(0, changed(off, frame(), 0, 0, 427, 240), "block shown with Blocks off");
            } finally {
                Host.run("mouse up 0");
                entities.setValue(true);
                blocks.setValue(true);
            }
        });
    }

    static int pixel(BufferedImage image, int guiX, int guiY) {
        // Reads the top-left image pixel of the 2x2 block for a GUI point.
        return image.getRGB(2 * guiX, 2 * guiY);
    }

    @Test
    void crosshairDrawnAtScreenCentre() {
        CrosshairModule crosshair = Host.module(CrosshairModule.class);
        BufferedImage off = frame();
        whileActive(crosshair, () -> {
            BufferedImage on = frame();
            // (213, 120) is the integer centre of the GUI: 427 / 2 = 213 and 240 / 2 = 120.
            assertEquals(0xFFFFFFFF, pixel(on, 213, 120), "white dot");
            assertEquals(0xFFFFFFFF, pixel(on, 219, 120), "right arm after the 3 px gap");
            // The whole crosshair must fit a 27x27 box that starts 13 GUI pixels left of and above
            // the centre.
            assertOnlyChangedIn(off, on, 200, 107, 27, 27);
        });
    }

    @Test
    void crosshairGapWidensWithHorizontalSpeedOnly() {
        CrosshairModule crosshair = Host.module(CrosshairModule.class);
        whileActive(crosshair, () -> {
            MC.field_1724.setVelocity(new class_243(0.0, -1.0, 0.0));
            // A velocity straight down must leave the arm at x 219, so vertical speed does not
            // widen the gap.
            assertEquals(0xFFFFFFFF, pixel(frame(), 219, 120), "vertical speed widened the gap");
            MC.field_1724.setVelocity(new class_243(0.5, 0.0, 0.0));
            // Gap 3 + 6: the arm (and its outline) start right of x 219.
            assertEquals(0xFF78A7FF, pixel(frame(), 219, 120), "gap not widened");
        });
    }

    @Test
    void autoSprintIndicatorShowsSprintState() {
        SprintModule sprint = Host.module(SprintModule.class);
        BufferedImage off = frame();
        whileActive(sprint, () -> {
            BufferedImage standing = frame();
            // The indicator's box is 90x14 at GUI (0, 216).
            assertOnlyChangedIn(off, standing, 0, 216, 90, 14);
            // OR-ing 0xFF000000 forces the alpha byte to 0xFF, so the colour can be compared with
            // opaque pixels read by getRGB.
            int accent = ThemeManager.getAccentColor() | 0xFF000000;
            assertFalse(hasColor(standing, accent), "OFF drawn in the accent colour");
            Host.run("move 0 0 0 1");
            BufferedImage moving = frame();
            // method_5624 must be true before the colour is looked for, so a missing accent cannot
            // come from the player not having changed state.
            assertTrue(MC.field_1724.method_5624());
            assertTrue(hasColor(moving, accent), "ON not drawn in the accent colour");
        });
    }

    static boolean hasColor(BufferedImage image, int argb) {
        // Image pixels x 0 to 179 and y 432 to 459 are the GUI box (0, 216) 90x14, doubled.
        for (int y = 432; y < 460; y++) {
            for (int x = 0; x < 180; x++) {
                if (image.getRGB(x, y) == argb) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void inGameDrawSkippedWhileHudHiddenOrEditorOpenInventoryWhileAnyScreen() {
        Module info = Host.module(InfoHudModule.class);
        Module inv = Host.module(InventoryPreviewModule.class);
        Module crosshair = Host.module(CrosshairModule.class);
        // Positions are saved here and set back in finally with the screen closed.
        int[] xy = {info.getX(), info.getY(), inv.getX(), inv.getY()};
        try {
            // All three must draw with no screen and field_1842 false, so the zero counts below
            // come from the changed state.
            assertTrue(drawnDirectly(info) > 0 && drawnDirectly(inv) > 0 && drawnDirectly(crosshair) > 0);
            // field_1842 is reset in the inner finally, so a failure cannot leave it set for the
            // screen checks or later tests.
            MC.field_1690.field_1842 = true;
            try {
                assertEquals(0, drawnDirectly(info));
                assertEquals(0, drawnDirectly(inv));
                assertEquals(0, drawnDirectly(crosshair));
            } finally {
                MC.field_1690.field_1842 = false;
            }
            // Under the HUD editor neither module draws in game.
            MC.method_1507(new HUDEditorScreen());
            assertEquals(0, drawnDirectly(info), "drawn in game under the HUD editor");
            assertEquals(0, drawnDirectly(inv));
            // Under a click GUI the info panel draws again, but the inventory preview still does
            // not.
            MC.method_1507(new ClickGuiScreen());
            assertTrue(drawnDirectly(info) > 0);
            assertEquals(0, drawnDirectly(inv), "inventory preview drawn under a screen");
        } finally {
            MC.method_1507(null);
            info.setPosition(xy[0], xy[1]);
            inv.setPosition(xy[2], xy[3]);
        }
    }

    @Test
    void hudBoxClampedOnScreenBeforeDrawing() {
        InfoHudModule info = Host.module(InfoHudModule.class);
        BufferedImage off = frame();
        whileActive(info, () -> {
            // An off-screen position must be clamped to (0, 0) by the next frame, and the drawing
            // must sit in the clamped box.
            info.setPosition(-40, -40);
            BufferedImage on = frame();
            assertEquals(0, info.getX());
            assertEquals(0, info.getY());
            assertDrawnInBox(info, off, on);
        });
    }
}
