/*
 * Each test turns modules on through Host, drives the client with host command lines, renders a
 * frame and checks what the frame log, the sound list, the fog record, the particle list or
 * captured console output shows. Setup runs a join and empties the frame log and sounds; teardown
 * calls Host.restore, which undoes every module and setting change the test recorded. Assertions
 * match log lines by prefix, so each expected string starts with the exact words the client logs.
 */
package com;

import static com.Host.frame;
import static com.Host.line;
import static com.Host.logged;
import static com.Host.on;
import static com.Host.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.module.performance.EntityCullingModule;
import com.module.performance.FastChestRenderModule;
import com.module.performance.NoRenderModule;
import com.module.pvp.AnimationTweaksModule;
import com.module.pvp.HitSoundsModule;
import com.module.qol.ShulkerTooltipPreviewModule;
import com.module.social.ChatMentionAlertModule;
import com.module.visual.BaseHideModule;
import com.module.visual.CleanWeatherModule;
import com.module.visual.FluidClarityModule;
import com.module.visual.LowFireShieldModule;
import com.module.visual.NoFogModule;
import com.module.visual.PhysicalItemsModule;
import com.module.visual.PortalOverlayCleanerModule;
import com.module.visual.SkinChangerModule;
import com.module.visual.VignetteCleanerModule;
import com.module.visual.VisualMotionBlurModule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1542;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_5498;
import net.minecraft.class_5636;
import net.minecraft.class_9958;
import net.minecraft.client.main.FrameLog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 32-47: the modules that act through render and input hooks (mixins). */
class HooksTest {
    /**
     * Read once per test instance; the sounds list is the sound manager's own record of played
     * sounds, so it keeps growing across tests unless cleared.
     */
    private final class_310 mc = Host.client();
    private final List<class_1109> sounds = mc.method_1483().played;

    @BeforeEach
    void world() {
        Host.freshWorld();
        // The list outlives the world reset, so it is emptied here by hand.
        sounds.clear();
    }

    @AfterEach
    void restore() {
        // Without this, modules and settings switched on by one test would stay on for the next
        // and be saved to the config.
        Host.restore();
    }

    private void submerge(String what) {
        // The submersion is saved before the command changes it, and its undo runs at restore,
        // after the module and setting undos.
        class_5636 before = mc.field_1773.camera.submersion;
        Host.undo(() -> mc.field_1773.camera.submersion = before);
        Host.run("submerge " + what);
    }

    private void assertFog(float start, float end, float alpha) {
        // Renders one frame first, so the fog checked is the one computed with the current modules
        // and settings.
        frame();
        class_9958 fog = mc.field_1773.lastFog;
        assertEquals(start, fog.comp_3009(), 1e-4);
        assertEquals(end, fog.comp_3010(), 1e-4);
        assertEquals(alpha, fog.comp_3015(), 1e-4);
    }

    private boolean played(String sound) {
        return sounds.stream().anyMatch(s -> s.sound().toString().equals(sound));
    }

    @Test
    void fluidClarityThinsWaterFogAndNoFogClearsItAfterwards() {
        submerge("water");
        // Baseline water fog with no module on: start -8, end 96, full alpha.
        assertFog(-8.0F, 96.0F, 1.0F);
        set(FluidClarityModule.class, "Water Visibility", 192);
        on(FluidClarityModule.class);
        // With visibility 192 the end becomes 192, the start -1.2 and the alpha 0.25.
        assertFog(-1.2F, 192.0F, 0.25F);
        on(NoFogModule.class);
        // No Fog applies on top and wins: end 4096, alpha 0, and the start back at -8.
        assertFog(-8.0F, 4096.0F, 0.0F);
    }

    @Test
    void fluidClarityNumbersPerFluidAndToggle() {
        set(FluidClarityModule.class, "Water Visibility", 24);
        set(FluidClarityModule.class, "Lava Visibility", 8);
        on(FluidClarityModule.class);
        submerge("water");
        // A water visibility of 24 gives the same end of 96 as the baseline.
        assertFog(-1.2F, 96.0F, 0.25F);
        submerge("lava");
        // Lava's setting of 8 gives an end of exactly 8, with start 0.025 and alpha 0.35.
        assertFog(0.025F, 8.0F, 0.35F);
        submerge("snow");
        // Snow keeps start 0, end 2 and full alpha with the module on.
        assertFog(0.0F, 2.0F, 1.0F);
        set(FluidClarityModule.class, "Lava", false);
        submerge("lava");
        // With the Lava toggle off, lava fog returns to 0.25 to 1.0 at full alpha while the module
        // stays on.
        assertFog(0.25F, 1.0F, 1.0F);
    }

    @Test
    void baseHideDrawsStoneAndDeepslateAsNetherite() {
        Host.run("block stone 1 0 1");
        Host.run("block deepslate 2 0 2");
        frame();
        assertTrue(logged("block model stone"));
        BaseHideModule module = on(BaseHideModule.class);
        frame();
        // Stone and deepslate both log the netherite_block model, and no other block line appears.
        assertEquals(List.of("block model netherite_block", "block model netherite_block"),
                FrameLog.lines().stream().filter(l -> l.startsWith("block ")).toList());
        Host.setActive(module, false);
        frame();
        assertTrue(logged("block model deepslate"));
    }

    @Test
    void mentionAlertColoursTheLineAndPlaysASound() throws InterruptedException {
        on(ChatMentionAlertModule.class);
        Thread.sleep(260);
        var messages = mc.field_1705.chatHud.messages;
        Host.run("chat <Bob> hello there");
        // A message without the player's name gets no formatting and plays nothing.
        assertEquals(List.of(), ((class_5250) messages.get(messages.size() - 1)).getFormattings());
        assertTrue(sounds.isEmpty());
        Host.run("chat <Bob> hey PLAYER, look");
        // The name matches in upper case, the line takes class_124.field_1065 and a single pling
        // plays at volume 0.7, pitch 1.6.
        assertEquals(List.of(class_124.field_1065), ((class_5250) messages.get(messages.size() - 1)).getFormattings());
        assertEquals(1, sounds.size());
        assertEquals("minecraft:block.note_block.pling", sounds.get(0).sound().toString());
        assertEquals(0.7F, sounds.get(0).volume(), 1e-6);
        assertEquals(1.6F, sounds.get(0).pitch(), 1e-6);
        set(ChatMentionAlertModule.class, "Color", "kirmizi");
        Host.run("chat player?");
        // After the Color change, the name followed by punctuation still matches and the line
        // takes class_124.field_1061 instead.
        assertEquals(List.of(class_124.field_1061), ((class_5250) messages.get(messages.size() - 1)).getFormattings());
    }

    @Test
    void fastChestRenderingSkipsDistantClosedChests() {
        Host.run("chest 5 0 0");
        Host.run("chest 30 0 0");
        Host.run("chest 31 0 0 open");
        FastChestRenderModule module = on(FastChestRenderModule.class);
        frame();
        assertTrue(logged("chest at 5 0 0"));
        // The chest at distance 5 is drawn and the closed one at 30 is skipped, so the cut-off for
        // closed chests lies between these.
        assertFalse(logged("chest at 30 0 0"));
        assertTrue(logged("chest at 31 0 0"), "open chests draw at any distance");
        Host.setActive(module, false);
        frame();
        assertTrue(logged("chest at 30 0 0"));
    }

    @Test
    void entityCullingSkipsDistantMobsButNotPlayersOrTheTarget() {
        Host.run("spawn hostile Near 10 0 0");
        Host.run("spawn hostile Far 60 0 0");
        Host.run("spawn hostile Aimed 70 0 0");
        Host.run("spawn player Bob 60 0 5");
        Host.run("look Aimed");
        try {
            EntityCullingModule module = on(EntityCullingModule.class);
            frame();
            assertTrue(logged("entity Near"));
            // Far, a hostile at 60, is culled, while Aimed at 70 and the player Bob at about 60
            // are drawn.
            assertFalse(logged("entity Far"));
            assertTrue(logged("entity Aimed"));
            assertTrue(logged("player Bob"));
            Host.setActive(module, false);
            frame();
            assertTrue(logged("entity Far"));
        } finally {
            // The look target is left in mc.field_1692, which restore does not reset, so it is
            // cleared here.
            mc.field_1692 = null;
        }
    }

    @Test
    void motionBlurBlendsThePreviousFrameAndReleasesItsBuffer() {
        // The main framebuffer's id, to tell the module's own history buffer apart from it.
        int main = mc.method_1522().field_1476;
        VisualMotionBlurModule module = on(VisualMotionBlurModule.class);
        FrameLog.clear();
        Host.run("tick 2");
        List<String> lines = FrameLog.lines();
        // The first 854x480 framebuffer draw across the two logged ticks gives the history
        // buffer's id, which must differ from the main one.
        Matcher draw = Pattern.compile("framebuffer (\\d+) draw 854x480").matcher(String.join("\n", lines));
        assertTrue(draw.find());
        String history = draw.group(1);
        assertTrue(!history.equals(String.valueOf(main)));
        // The previous frame is copied by a blit and then drawn at alpha 0.5.
        assertTrue(lines.contains("GL blitFramebuffer 854x480 -> 854x480"));
        assertTrue(lines.contains("RenderSystem.setShaderColor 1.0 1.0 1.0 0.5"));
        // The last shader colour in the log is opaque white, so drawing after the blur is not left
        // half transparent.
        assertEquals("RenderSystem.setShaderColor 1.0 1.0 1.0 1.0",
                lines.stream().filter(l -> l.startsWith("RenderSystem.setShaderColor")).reduce((a, b) -> b).orElseThrow());
        // Clearing first means the delete line can only come from turning the module off.
        FrameLog.clear();
        Host.setActive(module, false);
        assertTrue(FrameLog.lines().contains("framebuffer " + history + " delete"));
        frame();
        // After that, a frame neither blits nor touches the deleted buffer.
        assertFalse(logged("GL blitFramebuffer"));
        assertFalse(logged("framebuffer " + history));
    }

    @Test
    void lowFireAndShieldLowerTheFireOverlayAndMoveTheShield() {
        Host.run("fire on");
        frame();
        assertEquals("fire overlay at y 0.00", line("fire overlay"));
        LowFireShieldModule module = on(LowFireShieldModule.class);
        Host.run("hold shield");
        Host.run("hold sword off");
        frame();
        assertEquals("fire overlay at y -0.70", line("fire overlay"), "the shield's offset stays with the held item");
        // The shield in the main hand rises to y 0.12 while the sword in the off hand keeps offset
        // 0; turned off, the shield returns to 0.
        assertEquals("held item minecraft:shield at 0.00 0.12 0.00", line("held item"));
        assertEquals("held item minecraft:netherite_sword at 0.00 0.00 0.00", line("held item minecraft:netherite_sword"), "and off the other hand");
        Host.setActive(module, false);
        frame();
        assertEquals("held item minecraft:shield at 0.00 0.00 0.00", line("held item"));
    }

    @Test
    void animationTweaksPoseTheSwordWhileUseIsHeld() {
        on(AnimationTweaksModule.class);
        Host.run("hold sword");
        frame();
        assertEquals("held item minecraft:netherite_sword at 0.00 0.00 0.00", line("held item"));
        try {
            // Holding button 1 poses the sword at -0.14, 0.16, 0.05; the finally releases it so
            // the held button does not carry into later tests.
            Host.run("mouse down 1");
            frame();
            assertEquals("held item minecraft:netherite_sword at -0.14 0.16 0.05", line("held item"));
        } finally {
            Host.run("mouse up 1");
        }
    }

    @Test
    void vignetteCleanerSkipsTheVignette() {
        frame();
        assertTrue(logged("vignette"));
        on(VignetteCleanerModule.class);
        frame();
        assertFalse(logged("vignette"));
    }

    @Test
    void portalOverlayCleanerHidesPortalAndNauseaEachByItsToggle() {
        Host.run("portal 1");
        Host.run("effect Player nausea 10");
        frame();
        assertTrue(logged("portal overlay") && logged("nausea overlay"));
        on(PortalOverlayCleanerModule.class);
        frame();
        // Both overlays are hidden while the module is on.
        assertFalse(logged("portal overlay") || logged("nausea overlay"));
        set(PortalOverlayCleanerModule.class, "Nausea", false);
        frame();
        assertFalse(logged("portal overlay"));
        // Turning only the Nausea toggle off brings the nausea overlay back while the portal
        // overlay stays hidden.
        assertTrue(logged("nausea overlay"));
    }

    @Test
    void physicalItemsLayGroundItemsFlat() {
        Host.run("spawn item diamond 3 0 0");
        frame();
        assertEquals("item entity up 0.00 1.00 0.00", line("item entity up"));
        on(PhysicalItemsModule.class);
        frame();
        // In "item entity up X Y Z" token 4 is Y, and a Y near 0 means the item lies flat.
        assertEquals(0.0, Double.parseDouble(line("item entity up").split(" ")[4]), 0.005, "lying flat");
        // Marking every item entity as not on the ground brings back the upright spin.
        mc.field_1687.entities.stream().filter(e -> e instanceof class_1542).forEach(e -> e.setOnGround(false));
        frame();
        assertEquals("1.00", line("item entity up").split(" ")[4], "in the air it spins upright");
    }

    private String tooltip(String command) {
        PrintStream out = System.out;
        // The tooltip command prints its result to standard output, so that stream is swapped for
        // a buffer for one call and put back in finally even if the command throws.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            Host.run(command);
        } finally {
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8).trim();
    }

    @Test
    void shulkerPreviewShowsTheBoxContentsAsAGrid() {
        Host.run("tick");
        assertEquals("tooltip: text only", tooltip("tooltip diamond sword"));
        on(ShulkerTooltipPreviewModule.class);
        // Without the module the command reports a text-only tooltip; with it, a
        // ShulkerPreviewTooltipComponent of 162 by 54.
        assertEquals("tooltip: ShulkerPreviewTooltipComponent 162x54", tooltip("tooltip diamond sword"));
        // The hash of "diamond" is masked to 0x7F per channel and ORed with 0x404040, so each
        // channel lies between 0x40 and 0x7F, with full alpha.
        int diamond = 0xFF000000 | ("diamond".hashCode() & 0x7F7F7F) | 0x404040;
        assertEquals(diamond, mc.field_1773.lastFrame.getRGB(24, 24), "first slot at GUI (11, 11)");
        set(ShulkerTooltipPreviewModule.class, "Show When Empty", false);
        // With Show When Empty off, the bare tooltip command falls back to text only.
        assertEquals("tooltip: text only", tooltip("tooltip"));
    }

    @Test
    void clearWeatherHidesPrecipitationAndMutesRainEachByItsToggle() {
        Host.run("weather rain");
        frame();
        assertTrue(logged("weather rain"));
        assertTrue(played("minecraft:weather.rain"));
        on(CleanWeatherModule.class);
        // Sounds from before the frame are dropped so the check sees only this frame's.
        sounds.clear();
        frame();
        assertFalse(logged("weather rain"));
        assertFalse(played("minecraft:weather.rain"));
        set(CleanWeatherModule.class, "Sound", false);
        frame();
        assertFalse(logged("weather rain"));
        // With the Sound toggle off the rain stays hidden but its sound plays again.
        assertTrue(played("minecraft:weather.rain"));
    }

    @Test
    void skinChangerDrawsOnlyTheLocalPlayerWithTheChosenDefaultSkin() {
        class_5498 before = mc.field_1690.method_31044();
        // The perspective option is restored at teardown, since the test switches it to
        // class_5498.field_26665.
        Host.undo(() -> mc.field_1690.method_31043(before));
        mc.field_1690.method_31043(class_5498.field_26665);
        Host.run("spawn player Bob 3 0 0");
        set(SkinChangerModule.class, "Skin", "Alex Slim");
        SkinChangerModule module = on(SkinChangerModule.class);
        frame();
        // The local player gets the slim Alex texture with field_41122, while Bob keeps his own
        // skin.
        assertEquals("player Player skin minecraft:textures/entity/player/slim/alex.png field_41122", line("player Player"));
        assertEquals("player Bob skin skins:own field_41123", line("player Bob"));
        set(SkinChangerModule.class, "Skin", "Sunny Wide");
        frame();
        // The new setting takes effect on the next frame without re-enabling: the wide Sunny
        // texture with field_41123.
        assertEquals("player Player skin minecraft:textures/entity/player/wide/sunny.png field_41123", line("player Player"));
        Host.setActive(module, false);
        frame();
        assertEquals("player Player skin skins:own field_41123", line("player Player"));
    }

    @Test
    void noRenderFiltersChosenParticleKindsAndArmorStands() {
        set(NoRenderModule.class, "Critical Particles", true);
        set(NoRenderModule.class, "Armor Stands", true);
        set(NoRenderModule.class, "Cobweb Particles", true);
        Host.run("spawn armorstand Stand 3 0 0");
        NoRenderModule module = on(NoRenderModule.class);
        // Emptied so only the seven particles added below are counted.
        mc.field_1713.particles.clear();
        for (class_2394 kind : List.of(class_2398.field_11236, class_2398.field_11221, class_2398.field_11205,
                class_2398.field_11208, class_2398.field_50246, class_2398.field_11240, class_2398.field_11245)) {
            mc.field_1687.method_8406(kind, 0, 0, 0, 0, 0, 0);
        }
        // Only field_11240 and field_11245 survive, in the order added; the other five are dropped
        // by the particle filter.
        assertEquals(List.of(class_2398.field_11240, class_2398.field_11245), mc.field_1713.particles.stream().map(p -> p.effect()).toList());
        frame();
        // The armor stand is not drawn while the module is on.
        assertFalse(logged("entity Armor Stand"));
        Host.setActive(module, false);
        frame();
        assertTrue(logged("entity Armor Stand"));
    }

    @Test
    void hitSoundsPlayThePresetOfTheTargetKind() {
        set(HitSoundsModule.class, "Cooldown", 0);
        set(HitSoundsModule.class, "Passive Sound", "Off");
        on(HitSoundsModule.class);
        Host.run("spawn hostile Zed 2 0 0");
        Host.run("spawn passive Cow -2 0 0");
        Host.run("spawn player Bob 0 0 2");
        Host.run("attack Zed");
        assertEquals(1, sounds.size());
        assertEquals("minecraft:entity.arrow.hit_player", sounds.get(0).sound().toString());
        assertEquals(0.7F, sounds.get(0).volume(), 1e-6);
        // Pitch is checked within 0.051 of 1.10 rather than exactly.
        assertEquals(1.10F, sounds.get(0).pitch(), 0.051F);
        Host.run("attack Bob");
        // Attacking another player plays the amethyst hit.
        assertEquals("minecraft:block.amethyst_block.hit", sounds.get(1).sound().toString());
        Host.run("attack Cow");
        Host.run("attack Player");
        // Neither attack adds a sound, so the count stays at two.
        assertEquals(2, sounds.size(), "passive preset Off, and never the player itself");
    }
}
