// Stand-in for Fabric API's HudLayerRegistrationCallback: fired once when the HUD builds its layers.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

@FunctionalInterface
public interface HudLayerRegistrationCallback {
    Event<HudLayerRegistrationCallback> EVENT = Event.create(listeners -> drawer -> {
        for (HudLayerRegistrationCallback listener : listeners) {
            listener.register(drawer);
        }
    });

    void register(LayeredDrawerWrapper layeredDrawer);
}
