/*
 * Exercises the hitbox, block-overlay and nametag modules by building a world with Host commands,
 * rendering frames and matching the text lines the frame log records for them. Several tests first
 * show that a frame has none of the module's output, then check the expected boxes, outlines or
 * labels inside whileActive, and check that they are gone once it returns. Tests that change
 * settings put them back in finally blocks, and reset clears the block target and the frame log
 * after each test. Tests that look at entities first wait out the 200 ms entity cache.
 */
package com.module;

import static com.Host.frame;
import static com.Host.setting;
import static com.Host.whileActive;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Host;
import com.module.pvp.BlockOverlayModule;
import com.module.pvp.HitboxModule;
import com.module.pvp.NametagModule;
import com.taltarex.Setting;

import java.util.List;

import net.minecraft.client.main.FrameLog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 20-22: world rendering, observed in the frame log. */
class WorldRenderTest {
    @BeforeEach
    void world() {
        Host.freshWorld();
    }

    @AfterEach
    void reset() {
        Host.run("target none");
        // Clearing both after each test keeps one test's block target and recorded lines out of
        // the next test's frames.
        FrameLog.clear();
    }

    /**
     * Keeps the lines that begin with prefix, in frame order; an empty list means nothing of that
     * kind was drawn.
     */
    static List<String> starting(List<String> lines, String prefix) {
        return lines.stream().filter(l -> l.startsWith(prefix)).toList();
    }

    /** Hitboxes and nametags reuse an entity scan for 200 ms; after that the next frame scans this world. */
    static void pastEntityCache() {
        try {
            // 250 ms is 50 ms past the 200 ms reuse window, so the following frame() scans the
            // entities spawned after the last scan.
            Thread.sleep(250);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting it go on while stale cached entities
            // could still be drawn.
            throw new AssertionError(e);
        }
    }

    @Test
    void showHitboxesDrawsBoxesAroundNearbyPlayers() {
        HitboxModule hitboxes = Host.module(HitboxModule.class);
        Host.run("spawn player Bob 3 0 0");
        // Bob is already spawned, so an empty list here shows that the boxes come from the module.
        assertEquals(List.of(), starting(frame(), "debug box"));
        whileActive(hitboxes, () -> {
            pastEntityCache();
            List<String> boxes = starting(frame(), "debug box");
            // Thickness 2: two nested boxes around Bob only (not the local player), in gold.
            assertEquals(2, boxes.size(), boxes.toString());
            // Bob stands at 3 0 0, so the far corner 3.30, 1.80, 0.30 is his position plus a 0.3
            // half-width and 1.8 height.
            boxes.forEach(b -> assertTrue(b.contains("-> 3.30, 1.80, 0.30] rgba 1.00 0.84 0.00 0.80"), b));
        });
        assertEquals(List.of(), starting(frame(), "debug box"));
    }

    /**
     * True when some debug box ends at the given far corner, i.e. the entity's position plus 0.30,
     * 1.80, 0.30; the hostile Zed at 0 0 5 ends at 0.30, 1.80, 5.30.
     */
    static boolean boxed(List<String> lines, String corner) {
        return starting(lines, "debug box").stream().anyMatch(l -> l.contains("-> " + corner + "]"));
    }

    @Test
    void hitboxRangeFilterAndEntityKinds() {
        HitboxModule hitboxes = Host.module(HitboxModule.class);
        Setting<Object> filter = setting(hitboxes, "Range Filter");
        Setting<Object> mobs = setting(hitboxes, "Mobs");
        Setting<Object> players = setting(hitboxes, "Players");
        Host.run("spawn player Near 5 0 0");
        Host.run("spawn player Corner 10 0 10"); // inside the 12 block cube, 14.1 away
        Host.run("spawn player Far 20 0 0");
        Host.run("spawn hostile Zed 0 0 5");
        whileActive(hitboxes, () -> {
            try {
                pastEntityCache();
                List<String> lines = frame();
                // With Range Filter on, only Near, 5 blocks away, is boxed: Corner at 14.1 and Far
                // at 20 lie outside the range, and Zed is left out while Mobs is off.
                assertTrue(boxed(lines, "5.30, 1.80, 0.30"));
                assertFalse(boxed(lines, "10.30, 1.80, 10.30"), "beyond range by distance");
                assertFalse(boxed(lines, "20.30, 1.80, 0.30"), "beyond range");
                assertFalse(boxed(lines, "0.30, 1.80, 5.30"), "mob drawn with Mobs off");
                filter.setValue(false);
                lines = frame();
                assertTrue(boxed(lines, "10.30, 1.80, 10.30") && boxed(lines, "20.30, 1.80, 0.30"), "filter off");
                mobs.setValue(true);
                players.setValue(false);
                lines = frame();
                assertTrue(boxed(lines, "0.30, 1.80, 5.30"));
                // The two remaining boxes are Zed's, two nested boxes per entity as in the
                // previous test, so no player box is left.
                assertEquals(2, starting(lines, "debug box").size(), "players drawn with Players off");
            } finally {
                // Running in finally puts the settings back even when an assertion above throws.
                filter.setValue(true);
                mobs.setValue(false);
                players.setValue(true);
            }
        });
    }

    @Test
    void blockOverlayReplacesTheVanillaOutline() {
        BlockOverlayModule overlay = Host.module(BlockOverlayModule.class);
        Host.run("block stone 1 0 1");
        Host.run("target block 1 0 1");
        List<String> vanilla = frame();
        assertTrue(vanilla.contains("vanilla block outline"));
        // Before the module is active only the vanilla outline is drawn, with no outline box of
        // its own.
        assertEquals(List.of(), starting(vanilla, "outline"));
        whileActive(overlay, () -> {
            List<String> lines = frame();
            assertFalse(lines.contains("vanilla block outline"), "vanilla outline not suppressed");
            // The block at 1 0 1 spans 1 to 2 on each axis; its minimum y appears as -0.00 in the
            // log, so the expected text keeps the minus sign.
            assertEquals(1, starting(lines, "outline box[1.00, -0.00, 1.00 -> 2.00, 1.00, 2.00]").size(), lines.toString());
            assertEquals(1, starting(lines, "filled box 1.00 -0.00 1.00 -> 2.00 1.00 2.00").size(), lines.toString());
        });
        assertTrue(frame().contains("vanilla block outline"));
    }

    @Test
    void blockOverlayColourAndFillSettings() {
        BlockOverlayModule overlay = Host.module(BlockOverlayModule.class);
        Setting<Object> rgb = setting(overlay, "RGB");
        Setting<Object> fill = setting(overlay, "Fill");
        Host.run("block stone 1 0 1");
        Host.run("target block 1 0 1");
        whileActive(overlay, () -> {
            try {
                rgb.setValue(false);
                List<String> lines = frame();
                // Colour 0, 220, 255; the fill at Fill Alpha 40 of 255.
                assertTrue(starting(lines, "outline").get(0).endsWith("rgba 0.00 0.86 1.00 1.00"), lines.toString());
                assertTrue(starting(lines, "filled box").get(0).endsWith("rgba 0.00 0.86 1.00 0.16"), lines.toString());
                fill.setValue(false);
                lines = frame();
                // With Fill off only the filled box goes; the outline is still drawn once.
                assertEquals(List.of(), starting(lines, "filled box"));
                assertEquals(1, starting(lines, "outline").size());
            } finally {
                rgb.setValue(true);
                fill.setValue(true);
            }
        });
    }

    static List<String> labels(List<String> lines) {
        // The prefix world text plus the opening quote is 12 characters, so the label runs from
        // index 12 to the next quote: world text "Bob | HP 20" at ... gives Bob | HP 20.
        return starting(lines, "world text \"").stream().map(l -> l.substring(12, l.indexOf('"', 12))).toList();
    }

    @Test
    void nametagsLabelNearbyEntities() {
        NametagModule tags = Host.module(NametagModule.class);
        Host.run("spawn player Bob 3 0 4");
        Host.run("armor Bob 15 0");
        assertEquals(List.of(), labels(frame()));
        whileActive(tags, () -> {
            pastEntityCache();
            List<String> lines = frame();
            // Bob at 3 0 4 is √(3² + 4²) = 5.0 from the origin, and the armor command above sets
            // the Armor 15 shown.
            assertEquals(List.of("Bob | HP 20 | Armor 15 | 5.0m"), labels(lines));
            // Drawn relative to the camera at the player's eyes (1.53): 2.4 above Bob's feet, the
            // text's left edge 87 px of 0.025 right of its centre.
            assertTrue(starting(lines, "world text").get(0).endsWith("at 5.18 0.87 4.00 bg 66000000 field_33994"), lines.toString());
        });
        assertEquals(List.of(), labels(frame()));
    }

    @Test
    void nametagLabelFollowsSettingsAndSkipsDeadAndFarEntities() {
        NametagModule tags = Host.module(NametagModule.class);
        Setting<Object> health = setting(tags, "Health");
        Setting<Object> armor = setting(tags, "Armor");
        Setting<Object> distance = setting(tags, "Distance");
        Setting<Object> background = setting(tags, "Background");
        Host.run("spawn hostile Zed 1.2 0 1.6");
        Host.run("damage Zed 4.6");
        Host.run("spawn passive Dead 0 0 -2");
        Host.run("damage Dead 30");
        Host.run("spawn player Far 40 0 0");
        whileActive(tags, () -> {
            try {
                pastEntityCache();
                // Zed is √(1.2² + 1.6²) = 2.0 away and left at HP 15 after 4.6 damage, Dead is
                // killed by 30 damage and Far is 40 away, so only Zed is labelled.
                assertEquals(List.of("Zed | HP 15 | Armor 0 | 2.0m"), labels(frame()));
                health.setValue(false);
                assertEquals(List.of("Zed | Armor 0 | 2.0m"), labels(frame()));
                armor.setValue(false);
                distance.setValue(false);
                background.setValue(false);
                List<String> lines = frame();
                assertEquals(List.of("Zed"), labels(lines));
                // With Background off the background colour becomes 00000000, against 66000000 by
                // default.
                assertTrue(lines.stream().anyMatch(l -> l.contains("bg 00000000")));
            } finally {
                health.setValue(true);
                armor.setValue(true);
                distance.setValue(true);
                background.setValue(true);
            }
        });
    }
}
