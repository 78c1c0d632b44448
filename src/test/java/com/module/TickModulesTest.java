/*
 * Tests the modules that act each client tick. A test switches a module on with Host.on, changes
 * its settings with Host.set, drives the client through Host.run commands such as tick, move, chat
 * and mouse, then reads the results from client state: the sprint flag, option values, the
 * particle list, sent chat and the frame log. Each test starts in a fresh world and Host.restore
 * runs after it; options a test changes directly are registered with Host.undo with a lambda that
 * sets them back. The auto GG cooldown clock carries over between tests, so cooldownPassed sleeps
 * past it before a reply is expected.
 */
package com.module;

import static com.Host.frame;
import static com.Host.line;
import static com.Host.logged;
import static com.Host.on;
import static com.Host.set;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Host;
import com.module.basic.ClientTimeWeatherModule;
import com.module.basic.DamageParticlesModule;
import com.module.basic.FullbrightModule;
import com.module.basic.SprintModule;
import com.module.basic.ZoomModule;
import com.module.performance.EntityCullingModule;
import com.module.performance.SehirFpsModule;
import com.module.social.AutomatedSocialResponderModule;
import com.module.social.TimedChatModule;
import com.module.visual.PerspectiveViewModule;
import com.module.visual.PhysicalItemsModule;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_5498;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_742;
import net.minecraft.client.main.FrameLog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 23-31: the modules that act every client tick, and the rules they rest on. */
class TickModulesTest {
    /**
     * Every test reads the same client object that Host.client() returns.
     */
    private final class_310 mc = Host.client();

    @BeforeEach
    void world() {
        // A fresh world keeps spawned mobs, effects and positions from reaching the next test.
        Host.freshWorld();
    }

    @AfterEach
    void restore() {
        // Runs after every test, pass or fail.
        Host.restore();
    }

    /** Auto GG's cooldown (minimum 1000 ms) counts from the last reply sent by any test. */
    private void cooldownPassed() throws InterruptedException {
        set(AutomatedSocialResponderModule.class, "Cooldown", 1000);
        // 1010 ms is 10 ms past the 1000 ms cooldown just set, so the next trigger is clear of it
        // whenever the last reply was sent.
        Thread.sleep(1010);
    }

    @Test
    void autoSprintSprintsWhileMovingWithOneSoundCueAndWaitsForTheDelay() {
        set(SprintModule.class, "Sound Cue", true);
        on(SprintModule.class);
        // Clearing the played sounds first makes the count below cover only this run.
        mc.method_1483().played.clear();
        Host.run("tick");
        assertFalse(mc.field_1724.method_5624(), "standing still");
        Host.run("move 0 0 0 1");
        Host.run("tick 3");
        assertTrue(mc.field_1724.method_5624());
        // Exactly one chime over the ticks of movement: the cue plays once, not on every tick.
        assertEquals(1, mc.method_1483().played.stream().filter(s -> s.sound().toString().equals("minecraft:block.note_block.chime")).count());

        set(SprintModule.class, "Delay", 200);
        // After a rejoin, one tick of movement is not enough with a 200 ms delay, so the sprint
        // flag stays off.
        Host.run("join");
        Host.run("tick");
        Host.run("move 0 0 0 1");
        Host.run("tick");
        assertFalse(mc.field_1724.method_5624(), "a new run of movement waits for the delay");
    }

    @Test
    void fullbrightRaisesGammaAddsNightVisionAndRestoresOnDisable() {
        var gamma = mc.field_1690.method_42473();
        double before = gamma.method_41753();
        // The original gamma is restored after the test, and 0.3 is a known start value the module
        // must give back.
        Host.undo(() -> gamma.method_41748(before));
        gamma.method_41748(0.3);
        set(FullbrightModule.class, "Night Vision Support", true);
        FullbrightModule module = on(FullbrightModule.class);
        Host.run("tick");
        assertEquals(1.0, gamma.method_41753());
        // One tick is enough to push gamma to 1.0 and add the class_1294.field_5925 effect.
        assertTrue(mc.field_1724.method_6059(class_1294.field_5925));
        Host.setActive(module, false);
        // Disabling returns gamma to the saved 0.3 and removes the effect the module added.
        assertEquals(0.3, gamma.method_41753());
        assertFalse(mc.field_1724.method_6059(class_1294.field_5925));

        // This time the player already has the effect before enabling, and disabling must not
        // remove it.
        mc.field_1724.method_6092(new class_1293(class_1294.field_5925, 2000, 0, false, false, false));
        Host.setActive(module, true);
        Host.run("tick");
        Host.setActive(module, false);
        assertTrue(mc.field_1724.method_6059(class_1294.field_5925), "a night vision the player had is kept");
    }

    @Test
    void zoomNarrowsFovSmoothlyTakesTheWheelLocksEffectsAndRestores() {
        var fov = mc.field_1690.method_41808();
        var scale = mc.field_1690.method_42454();
        int fov0 = fov.method_41753();
        double scale0 = scale.method_41753();
        // FOV and the method_42454 option are restored after the test, whatever the module left
        // them at.
        Host.undo(() -> {
            fov.method_41748(fov0);
            scale.method_41748(scale0);
        });
        fov.method_41748(70);
        scale.method_41748(1.0);
        ZoomModule module = on(ZoomModule.class);
        // With smooth transition, one tick moves only part of the way from 70 toward the zoom
        // target of 30.
        Host.run("tick");
        assertEquals(63, fov.method_41753(), "smooth: 70 + (30 - 70) * 0.175");
        set(ZoomModule.class, "Smooth Transition", false);
        Host.run("tick");
        assertEquals(30, fov.method_41753(), "level 22 takes 44 off, floored at the game's lowest FOV");

        // Scrolling while zoomed must leave hotbar slot field_7545 at 0, because the zoom takes
        // the wheel.
        Host.run("mouse scroll 100 100 1");
        assertEquals(0, mc.field_1724.method_31548().field_7545, "the zoom took the scroll");
        // A scroll of +0.5 widens the FOV to 38 and a scroll of -1 narrows it to 32, each applied
        // on the next tick.
        Host.run("mouse scroll 100 100 0.5");
        Host.run("tick");
        assertEquals(38, fov.method_41753());
        Host.run("mouse scroll 100 100 -1");
        Host.run("tick");
        assertEquals(32, fov.method_41753());
        // RIGHT_SHIFT opens a screen. A scroll made while it is open, and the screen closed again,
        // must leave the FOV at 32.
        Host.run("key press RIGHT_SHIFT");
        Host.run("tick");
        Host.run("mouse scroll 100 100 -1");
        Host.run("key press RIGHT_SHIFT");
        Host.run("tick");
        assertEquals(32, fov.method_41753(), "an open screen keeps its scroll");

        set(ZoomModule.class, "Lock FOV Effects", true);
        Host.run("tick");
        // With Lock FOV Effects on, the effect scale option is held at 0.0.
        assertEquals(0.0, scale.method_41753());
        Host.setActive(module, false);
        // Disabling restores both options to 70 and 1.0, the values set before the module was
        // enabled.
        assertEquals(70, fov.method_41753());
        assertEquals(1.0, scale.method_41753());
        Host.run("mouse scroll 100 100 1");
        // A scroll of +1 now moves the selection from slot 0 to 8, wrapping round the hotbar.
        assertEquals(8, mc.field_1724.method_31548().field_7545, "off: the wheel moves the hotbar again");
    }

    @Test
    void damageParticlesBurstOnceAroundAHurtHostileOnly() {
        on(DamageParticlesModule.class);
        Host.run("spawn hostile Zed 2 0 0");
        Host.run("spawn passive Cow -2 0 0");
        // This is the live particle list, so after clearing it, its size is the number spawned
        // since.
        List<class_703> particles = mc.field_1713.particles;
        particles.clear();
        Host.run("damage Zed 2");
        Host.run("damage Cow 2");
        Host.run("tick 2");
        // Twenty in all, every one within x 1.5 to 2.5 around Zed at x 2 and none at the cow on x
        // -2.
        assertEquals(20, particles.size());
        assertTrue(particles.stream().allMatch(p -> p.x() > 1.5 && p.x() < 2.5), "passive mobs are off by default");
        // Half are dust whose toString matches exactly; the other half have type
        // class_2398.field_11205.
        assertEquals(10, particles.stream().filter(p -> p.effect() instanceof class_2390 && p.effect().toString().equals("dust #ff2828 x1.05")).count());
        assertEquals(10, particles.stream().filter(p -> p.effect().method_10295() == class_2398.field_11205).count());
        // Four more ticks add nothing, so a hurt mob gives one burst per hurt period.
        Host.run("tick 4");
        assertEquals(20, particles.size(), "one burst a hurt period");
    }

    @Test
    void urbanFpsInADenseAreaShortensCullingDistanceCutsParticlesAndStopsItemSpin() {
        set(SehirFpsModule.class, "Density Threshold", 8);
        on(EntityCullingModule.class);
        on(DamageParticlesModule.class);
        on(PhysicalItemsModule.class);
        // Spawns Crowd0 to Crowd7 at x 3, z -4 to 3.
        for (int i = 0; i < 8; i++) {
            Host.run("spawn hostile Crowd" + i + " 3 0 " + (i - 4));
        }
        Host.run("spawn hostile Far 40 0 0");
        Host.run("spawn item diamond -3 0 0");
        class_1542 item = (class_1542) mc.field_1687.entities.stream().filter(e -> e instanceof class_1542).findFirst().orElseThrow();
        frame();
        // Before the FPS module is on, the mob 40 blocks away is drawn and logged as "entity Far".
        assertTrue(logged("entity Far"), "40 blocks is inside the usual 48");
        String spin0 = line("item entity up");
        // Age 45 moves the spin on, so the "item entity up" line must differ from the one at age
        // 0.
        item.age = 45;
        frame();
        assertNotEquals(spin0, line("item entity up"), "items spin normally");

        on(SehirFpsModule.class);
        // Resets to age 0 so that dense0 is taken at the same starting age as spin0.
        item.age = 0;
        frame();
        assertTrue(SehirFpsModule.isDenseArea());
        // In a dense area a mob's cull distance is 48 x 0.78 = 37.44, under 40, so Far is not
        // drawn.
        assertFalse(logged("entity Far"), "48 x 0.78 for a mob");
        String dense0 = line("item entity up");
        item.age = 45;
        frame();
        assertEquals(dense0, line("item entity up"), "item spin stopped");
        mc.field_1713.particles.clear();
        Host.run("damage Crowd0 2");
        Host.run("tick 2");
        assertEquals(12, mc.field_1713.particles.size(), "10 x 0.62 = 6 passes of two");
    }

    @Test
    void timedChatSendsTheMessageAfterOneInterval() throws InterruptedException {
        set(TimedChatModule.class, "Interval", 1);
        set(TimedChatModule.class, "Message", "  hello all ");
        on(TimedChatModule.class);
        Host.run("tick");
        // With a 1-second interval, the first tick sends nothing.
        assertTrue(mc.method_1562().sent.isEmpty(), "the first message waits one full interval");
        // After 1100 ms the interval has passed, and the next tick sends the message trimmed to
        // "hello all".
        Thread.sleep(1100);
        Host.run("tick");
        assertEquals(List.of("chat hello all"), mc.method_1562().sent);
    }

    @Test
    void autoGgRepliesToTriggersAfterTheDelayAsCommandThenCoolsDown() throws InterruptedException {
        set(AutomatedSocialResponderModule.class, "Response", "/msg {sender} gg {match}");
        set(AutomatedSocialResponderModule.class, "Delay", 5000);
        AutomatedSocialResponderModule module = on(AutomatedSocialResponderModule.class);
        cooldownPassed();
        List<String> sent = mc.method_1562().sent;
        // "Victory!" is queued with Delay 5000. The GG line that arrives after Delay drops to 0
        // waits behind it, so nothing is sent yet.
        Host.run("chat <Bob> Victory!");
        Host.run("tick");
        set(AutomatedSocialResponderModule.class, "Delay", 0);
        Host.run("chat <Bob> GG, you won");
        Host.run("tick");
        assertTrue(sent.isEmpty(), "the first reply waits 5 s and holds the queue");

        // Turning the module off and on drops the pending reply, so the next trigger with Delay 0
        // is sent on the next tick.
        Host.setActive(module, false);
        Host.setActive(module, true);
        Host.run("tick");
        Host.run("chat <Bob> GG, you won");
        Host.run("tick");
        // The leading slash sends the reply as the command "msg Bob gg you won", with Bob as the
        // sender.
        assertEquals(List.of("command msg Bob gg you won"), sent);

        set(AutomatedSocialResponderModule.class, "Cooldown", 30000);
        // With a 30 s cooldown this trigger is ignored, so the count stays at 1.
        Host.run("chat <Bob> Victory!");
        Host.run("tick");
        assertEquals(1, sent.size(), "cooldown");

        cooldownPassed();
        set(AutomatedSocialResponderModule.class, "Response", "{message}");
        Host.run("chat /gg you won");
        Host.run("tick");
        assertEquals("chat /gg you won", sent.get(1), "text from chat never makes the reply a command");
    }

    @Test
    void autoGgRulesFollowTheMatchModeAndItsTurkishAliasesAndIgnoreOwnLines() throws InterruptedException {
        set(AutomatedSocialResponderModule.class, "Rule List", "gg => c {match}; <BOB> => s {match}\nWP -> e {match}; <bob> gg wp => x {sender}; bad rule");
        set(AutomatedSocialResponderModule.class, "Delay", 0);
        on(AutomatedSocialResponderModule.class);
        List<String> sent = mc.method_1562().sent;
        // For the line "<Bob> gg wp", each mode yields the reply of the first rule, in list order,
        // whose trigger fits ignoring case: "gg" anywhere, "<BOB>" at the start, "WP" at the end,
        // and "<bob> gg wp" as the whole line.
        String[][] cases = {{"icerir", "chat c gg"}, {"baslar", "chat s <Bob>"}, {"biter", "chat e wp"}, {"tam", "chat x Bob"}};
        for (String[] c : cases) {
            set(AutomatedSocialResponderModule.class, "Match Mode", c[0]);
            cooldownPassed();
            // The own-line check runs only on the first pass, while nothing has been sent. It uses
            // the player name "Player" in both chat formats.
            if (sent.isEmpty()) {
                Host.run("chat <Player> gg wp");
                Host.run("chat [VIP] player: gg wp");
                Host.run("tick");
                assertTrue(sent.isEmpty(), "own lines never trigger");
            }
            Host.run("chat <Bob> gg wp");
            Host.run("tick");
            assertEquals(c[1], sent.get(sent.size() - 1), c[0]);
        }
        // One reply per mode, four in all.
        assertEquals(4, sent.size());
    }

    @Test
    void freeLookTurnsTheCameraNotThePlayer() {
        // The current perspective is saved to compare with after disabling.
        class_5498 before = mc.field_1690.method_31044();
        PerspectiveViewModule module = on(PerspectiveViewModule.class);
        // Enabling switches the perspective to class_5498.field_26665 at once.
        assertEquals(class_5498.field_26665, mc.field_1690.method_31044());
        Host.run("mouse move 100 100");
        Host.run("tick");
        float camera0 = mc.field_1773.camera.method_19330();
        Host.run("mouse move 200 100");
        Host.run("tick");
        // A 100-unit mouse move turns the camera yaw by 30 degrees while the player's own yaw
        // stays at 0.
        assertEquals(camera0 + 30.0F, mc.field_1773.camera.method_19330(), 1e-3);
        assertEquals(0.0F, mc.field_1724.method_36454());
        // The camera orbits the player: 4 blocks behind the eyes along the turned view.
        var camera = mc.field_1773.camera.method_19326();
        double yaw = Math.toRadians(camera0 + 30.0F);
        // The 4-block offset's horizontal length is scaled by the cosine of method_19329.
        double level = 4.0 * Math.cos(Math.toRadians(mc.field_1773.camera.method_19329()));
        assertEquals(level * Math.sin(yaw), camera.field_1352, 1e-3);
        assertEquals(-level * Math.cos(yaw), camera.field_1350, 1e-3);
        set(PerspectiveViewModule.class, "Rear Camera", false);
        Host.run("tick");
        // With Rear Camera off, 180 degrees are added: camera0 + 30 + 180 = camera0 + 210.
        assertEquals(camera0 + 210.0F, mc.field_1773.camera.method_19330(), 1e-3, "front view turns the camera round");
        Host.setActive(module, false);
        assertEquals(before, mc.field_1690.method_31044());
        Host.run("mouse move 100 100");
        // Moving back from 200 to 100 is a -100 move, which now turns the player by -30 degrees.
        assertEquals(-30.0F, mc.field_1724.method_36454(), 1e-3, "off: the player turns again");
    }

    @Test
    void timeAndWeatherOverrideTheClientWorldAndHideLightning() {
        // The world's own time, thunder and lightning are set first, so the override shows against
        // them.
        Host.run("time 6000");
        Host.run("weather thunder");
        Host.run("lightning 5");
        class_638 world = mc.field_1687;
        ClientTimeWeatherModule module = on(ClientTimeWeatherModule.class);
        frame();
        // The client world reports time 1000, no rain or thunder, and 0 from method_23789.
        assertEquals(1000L, world.method_8532());
        assertEquals(0.0F, world.method_8430(1.0F));
        assertEquals(0.0F, world.method_8478(1.0F));
        assertEquals(0, world.method_23789());
        // The frame log records the sky drawn with the override, and no rain line was logged.
        assertTrue(FrameLog.lines().contains("sky time 1000 rain 0.0 thunder 0.0"));
        assertFalse(logged("weather rain"));
        Host.setActive(module, false);
        frame();
        // After disabling, the next frame shows the world's own values again, with the lightning
        // flash.
        assertTrue(FrameLog.lines().contains("sky time 6000 rain 1.0 thunder 1.0 lightning flash"));
    }

    @Test
    void timeAndWeatherAcceptEnglishAndTurkishNames() {
        Host.run("lightning 5");
        class_638 world = mc.field_1687;
        on(ClientTimeWeatherModule.class);
        // Each name, in any letter case, sets the client time to the tick listed beside it.
        Object[][] times = {{"Night", 18000L}, {"GÜN BATIMI", 12000L}, {"gün doğumu", 23000L}, {"noon", 1000L}};
        for (Object[] t : times) {
            set(ClientTimeWeatherModule.class, "Time", t[0]);
            assertEquals(t[1], world.method_8532(), (String) t[0]);
        }
        // name, rain, thunder, lightning shown
        Object[][] weathers = {{"Fırtına", 1.0F, 1.0F, 5}, {"yağmur", 1.0F, 0.0F, 0}, {"Clear", 0.0F, 0.0F, 0}};
        // Only the first entry reports the 5 lightning set above; the other two report 0.
        for (Object[] w : weathers) {
            set(ClientTimeWeatherModule.class, "Weather", w[0]);
            assertEquals(w[1], world.method_8430(1.0F), (String) w[0]);
            assertEquals(w[2], world.method_8478(1.0F), (String) w[0]);
            assertEquals(w[3], world.method_23789(), (String) w[0]);
        }
    }

    @Test
    void urbanFpsAdjustmentsFollowProfileEntityKindAndFloors() {
        set(SehirFpsModule.class, "Density Threshold", 8);
        for (int i = 0; i < 8; i++) {
            Host.run("spawn passive Crowd" + i + " 2 0 " + (i - 4));
        }
        SehirFpsModule module = on(SehirFpsModule.class);
        Host.run("tick");
        assertTrue(SehirFpsModule.isDenseArea());
        class_1297 player = new class_742("P");
        class_1297 mob = new class_1588("M");
        class_1297 shot = new class_1676("S");
        class_1297 item = new class_1542(new class_1799(class_1802.field_8477));
        // Default factors applied to 48: player 0.93, mob 0.78, shot 0.66, item 0.58. A null
        // entity is returned unchanged.
        assertEquals(48 * 0.93, SehirFpsModule.adjustEntityDistance(48, player), 1e-6);
        assertEquals(48 * 0.78, SehirFpsModule.adjustEntityDistance(48, mob), 1e-6);
        assertEquals(48 * 0.66, SehirFpsModule.adjustEntityDistance(48, shot), 1e-6);
        assertEquals(48 * 0.58, SehirFpsModule.adjustEntityDistance(48, item), 1e-6);
        assertEquals(48.0, SehirFpsModule.adjustEntityDistance(48, null));
        // 10 x 0.62 = 6.2, returned as 6.
        assertEquals(6, SehirFpsModule.adjustParticleAmount(10));

        set(SehirFpsModule.class, "Profile", "agresif");
        // 16 for an item comes out under 10 in this profile, so the floor of 10 is returned.
        assertEquals(10.0, SehirFpsModule.adjustEntityDistance(16, item), 1e-6, "never under 10 blocks");
        assertEquals(5, SehirFpsModule.adjustParticleAmount(10));
        // An amount of 0 still comes back as 1.
        assertEquals(1, SehirFpsModule.adjustParticleAmount(0), "at least one");
        assertEquals(6, SehirFpsModule.adjustChestDistance(8), "never under 6");
        set(SehirFpsModule.class, "Profile", "Soft");
        // The Soft profile raises the player distance above 48, to 50.4.
        assertEquals(48 * 1.05, SehirFpsModule.adjustEntityDistance(48, player), 1e-6);
        assertEquals(8, SehirFpsModule.adjustParticleAmount(10));
        set(SehirFpsModule.class, "Particle Reduction", false);
        // With Particle Reduction off, the amount is returned unchanged.
        assertEquals(10, SehirFpsModule.adjustParticleAmount(10));

        // Once the module is inactive, the distances in these two cases are returned unchanged.
        Host.setActive(module, false);
        assertEquals(48.0, SehirFpsModule.adjustEntityDistance(48, mob));
        assertEquals(20, SehirFpsModule.adjustChestDistance(20));
    }
}
