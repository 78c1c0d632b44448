// Stand-in for Minecraft's InGameHud (class_329): vignette, portal and nausea overlays, then the
// named HUD layers (Fabric API's HudLayerRegistrationCallback attaches the mod's layers once).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.IdentifiedLayer;
import net.fabricmc.fabric.api.client.rendering.v1.LayeredDrawerWrapper;
import net.minecraft.client.main.FrameLog;

public class class_329 {
    private final List<class_2960> ids = new ArrayList<>();
    private final List<class_9080.class_9081> layers = new ArrayList<>();
    private boolean layersBuilt;
    public final class_338 chatHud = new class_338();

    private void buildLayers() {
        ids.add(IdentifiedLayer.MISC_OVERLAYS);
        layers.add((context, tickCounter) -> FrameLog.record("hud layer misc_overlays"));
        HudLayerRegistrationCallback.EVENT.invoker().register(new LayeredDrawerWrapper() {
            @Override
            public LayeredDrawerWrapper attachLayerAfter(class_2960 beforeThis, class_2960 identifier, class_9080.class_9081 layer) {
                int index = ids.indexOf(beforeThis) + 1;
                ids.add(index, identifier);
                layers.add(index, layer);
                return this;
            }
        });
        layersBuilt = true;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (!layersBuilt) {
            buildLayers();
        }
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            method_1735(context, client.method_1560());
            float portal = client.field_1724.portalTime;
            if (portal > 0.0F) {
                method_1746(context, portal);
            }
            class_1293 nausea = client.field_1724.method_6112(class_1294.field_5916);
            if (nausea != null) {
                method_61980(context, 1.0F);
            }
        }
        for (class_9080.class_9081 layer : layers) {
            layer.render(context, tickCounter);
        }
    }

    private void method_1735(class_332 context, class_1297 entity) {
        FrameLog.record("vignette");
        // Draws a 6 px dark strip along the top edge; the game draws a vignette texture over the
        // whole screen.
        context.method_25294(0, 0, context.method_51421(), 6, 0x30000000);
    }

    private void method_1746(class_332 context, float distortionStrength) {
        FrameLog.record("portal overlay " + distortionStrength);
        // Draws a flat tinted fill; the game draws the nether portal texture.
        context.method_25294(0, 0, context.method_51421(), context.method_51443(), 0x608020A0);
    }

    private void method_61980(class_332 context, float strength) {
        // This is only logged; nothing is drawn.
        FrameLog.record("nausea overlay " + strength);
    }
}
