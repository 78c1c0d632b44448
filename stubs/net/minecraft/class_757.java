// Stand-in for Minecraft's GameRenderer (class_757): one frame through the calls the real client
// makes (camera, fog, block models, entities, chests, Fabric's world events, weather, held item,
// fire overlay, HUD, open screen). World drawing is logged; the HUD and screens are drawn onto
// an image of the window.
package net.minecraft;

import java.awt.image.BufferedImage;

import org.joml.Vector4f;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.main.FrameLog;

public class class_757 {
    public final class_4184 camera = new class_4184();
    public final class_761 worldRenderer = new class_761();
    public final class_898 entityRenderDispatcher = new class_898();
    public final class_916 itemEntityRenderer = new class_916();
    public final class_1007 playerRenderer = new class_1007();
    public final class_826 chestRenderer = new class_826();
    public final class_759 heldItemRenderer = new class_759();
    public class_9958 lastFog;
    public BufferedImage lastFrame;
    public int mouseX;
    public int mouseY;
    private final class_4597 consumers = layer -> new class_4588() {
    };

    public void method_3192(class_9779 tickCounter, boolean tick) {
        class_310 client = class_310.method_1551();
        float tickDelta = tickCounter.method_60637(true);
        class_1041 window = client.method_22683();
        BufferedImage image = new BufferedImage(window.method_4489(), window.method_4506(), BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image, (int) window.method_4495());
        context.method_25294(0, 0, context.method_51421(), context.method_51443(), client.field_1687 != null ? 0xFF78A7FF : 0xFF101018);
        if (client.field_1687 != null && client.field_1724 != null) {
            renderWorld(client, tickDelta);
            class_4587 matrices = new class_4587();
            class_1799 held = client.field_1724.method_6047();
            class_1799 offHand = client.field_1724.method_6079();
            // As in the game, the main hand, then the off hand, and a transform they leave is
            // popped before the overlays.
            matrices.method_22903();
            if (!held.method_7960()) {
                // Swing and equip progress are fixed at 0 and light at full brightness, so each
                // hand's item stays at rest; the game works out all three from the player each
                // frame.
                heldItemRenderer.method_3228(client.field_1724, tickDelta, client.field_1724.method_36455(), class_1268.field_5808, 0.0F, held, 0.0F, matrices, consumers, 0xF000F0);
            }
            if (!offHand.method_7960()) {
                heldItemRenderer.method_3228(client.field_1724, tickDelta, client.field_1724.method_36455(), class_1268.field_5810, 0.0F, offHand, 0.0F, matrices, consumers, 0xF000F0);
            }
            matrices.method_22909();
            if (client.field_1724.onFire) {
                class_4603.method_23070(matrices, consumers);
            }
            if (!client.field_1690.field_1842) {
                client.field_1705.method_1753(context, tickCounter);
            }
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, mouseX, mouseY, tickDelta);
        }
        lastFrame = image;
    }

    private void renderWorld(class_310 client, float tickDelta) {
        class_638 world = client.field_1687;
        class_5498 perspective = client.field_1690.method_31044();
        camera.method_19321(world, client.method_1560(), perspective != class_5498.field_26664, perspective == class_5498.field_26666, tickDelta);
        // The fog colour and the 192-block view distance are fixed here; the game takes them from
        // the sky colour and the render-distance option.
        lastFog = class_758.method_3211(camera, class_758.class_4596.field_20946, new Vector4f(0.5F, 0.7F, 1.0F, 1.0F), 192.0F, false, tickDelta);
        FrameLog.record("sky time " + world.method_28104().method_217() + " rain " + world.method_8430(tickDelta) + " thunder " + world.method_8478(tickDelta)
                + (world.method_23789() > 0 ? " lightning flash" : ""));
        FrameLog.record("fog " + lastFog.comp_3009() + " -> " + lastFog.comp_3010() + " alpha " + lastFog.comp_3015());
        for (class_2680 state : world.blocks().values()) {
            FrameLog.record("block " + client.method_1541().method_3349(state));
        }
        class_4587 matrices = new class_4587();
        class_243 cam = camera.method_19326();
        class_4604 frustum = new class_4604();
        for (class_1297 entity : world.entities) {
            if (entity == client.field_1724 && client.field_1690.method_31044() == class_5498.field_26664) {
                continue;
            }
            if (!entityRenderDispatcher.method_3950(entity, frustum, cam.field_1352, cam.field_1351, cam.field_1350)) {
                continue;
            }
            if (entity instanceof class_1542 item) {
                class_10039 state = new class_10039();
                itemEntityRenderer.method_62470(item, state, tickDelta);
                matrices.method_22903();
                itemEntityRenderer.method_3996(state, matrices, consumers, 0xF000F0);
                matrices.method_22909();
            } else if (entity instanceof class_742 player) {
                class_10055 state = new class_10055();
                playerRenderer.method_62604(player, state, tickDelta);
                FrameLog.record("player " + player.method_5477().getString() + " skin " + state.field_53520.comp_1626() + " " + state.field_53520.comp_1629());
            } else {
                FrameLog.record("entity " + entity.method_5477().getString());
            }
        }
        for (class_2586 blockEntity : world.blockEntities) {
            // Every block entity goes to the chest renderer with full light; the game picks a
            // renderer by the block entity's type.
            chestRenderer.method_3569(blockEntity, tickDelta, matrices, consumers, 0xF000F0, 0);
        }
        WorldRenderContext context = new WorldRenderContext() {
            @Override
            public class_4184 camera() {
                return camera;
            }

            @Override
            public class_4587 matrixStack() {
                return matrices;
            }

            @Override
            public class_4597 consumers() {
                return consumers;
            }
        };
        // Only AFTER_ENTITIES and BEFORE_BLOCK_OUTLINE fire here; Fabric API also fires its start,
        // setup, translucent, last and end events each frame.
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        if (client.field_1765 instanceof class_3965 && WorldRenderEvents.BEFORE_BLOCK_OUTLINE.invoker().beforeBlockOutline(context, client.field_1765)) {
            FrameLog.record("vanilla block outline");
        }
        worldRenderer.method_62203(new class_9909(), cam, tickDelta, lastFog);
        worldRenderer.method_62209(camera);
    }
}
