// Stand-in for Minecraft's MinecraftClient (class_310): the client's state (player, world, options,
// screen, window, input) and its tick, frame and stop. No game logic runs here.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_309 field_1774 = new class_309();
    public final class_312 field_1729 = new class_312();
    public final class_702 field_1713 = new class_702();
    public final class_757 field_1773 = new class_757();
    public final class_329 field_1705 = new class_329();
    public final class_636 field_1761 = new class_636();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_239 field_1765;
    public class_1297 field_1692;
    public class_642 serverEntry;
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private final class_776 blockRenderManager = new class_776();
    /**
     * The size is fixed at 854x480 here; the game sizes it from the window.
     */
    private final class_276 framebuffer = new class_6367(854, 480, true);
    private class_634 networkHandler;

    /**
     * Here the instance is created on the first call; the game sets it when the client is
     * constructed.
     */
    public static synchronized class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    /** Joins a world: a fresh world and local player, and a network handler for chat. */
    public void joinWorld(class_638 world, class_746 player) {
        this.field_1687 = world;
        this.field_1724 = player;
        this.networkHandler = new class_634();
        world.entities.add(player);
    }

    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public class_776 method_1541() {
        return blockRenderManager;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public boolean method_1542() {
        // Here any client without a server entry counts as singleplayer; the game asks whether its
        // integrated server is running.
        return serverEntry == null;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_1297 method_1560() {
        return field_1724;
    }

    public int method_47599() {
        return 60;
    }

    /** One client tick: entities and lightning count down, then the end-of-tick event fires. */
    public void method_1574() {
        if (field_1687 != null) {
            for (class_1297 entity : field_1687.entities) {
                if (entity instanceof class_1309 living) {
                    living.tick();
                }
            }
            if (field_1687.lightningTicksLeft > 0) {
                field_1687.lightningTicksLeft--;
            }
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Stopping: the client-stopping event fires. */
    public void method_1592() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
    }
}
