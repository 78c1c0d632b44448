// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_239;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = Event.create(listeners -> context -> {
        for (AfterEntities listener : listeners) {
            listener.afterEntities(context);
        }
    });

    /** Any listener returning false cancels the vanilla outline. */
    public static final Event<BeforeBlockOutline> BEFORE_BLOCK_OUTLINE = Event.create(listeners -> (context, hitResult) -> {
        boolean draw = true;
        for (BeforeBlockOutline listener : listeners) {
            // Every listener runs even after one returns false; Fabric API stops at the first
            // false.
            draw &= listener.beforeBlockOutline(context, hitResult);
        }
        return draw;
    });

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface BeforeBlockOutline {
        boolean beforeBlockOutline(WorldRenderContext context, class_239 hitResult);
    }
}
