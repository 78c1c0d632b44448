/*
 * Sets up the client side of the mod once at startup. It registers two key bindings, initializes
 * ModuleManager and ThemeManager, and then hooks Fabric events that hand work to the module
 * manager. On each frame, the HUD layer and world render callbacks pass drawing to the modules,
 * and the block outline callback lets BlockOverlayModule veto the game's outline. On each tick,
 * module logic runs and the two screen keys are checked. The module config and HUD state are saved
 * when the client stops.
 */
package com;

import com.gui.ClickGuiScreen;
import com.gui.HUDEditorScreen;
import com.dorsator.HudManager;
import com.module.ModuleManager;
import com.module.pvp.BlockOverlayModule;
import com.elbelix.ThemeManager;
import com.tooltip.ShulkerPreviewTooltipComponent;
import com.tooltip.ShulkerPreviewTooltipData;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.IdentifiedLayer;
import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class Astor implements ClientModInitializer {

    /**
     * Assigned the running instance at the start of onInitializeClient and null before that.
     */
    public static Astor INSTANCE;
    
    /**
     * Both key fields are assigned before the tick callback that polls them is registered, so that
     * callback never reads them as null.
     */
    public class_304 openGuiKey;
    public class_304 openHudEditorKey;

    @Override
    public void onInitializeClient() {

        INSTANCE = this;

        // Register keybinds
        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.astor.open_gui",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_RIGHT_SHIFT,
            "category.astor"
        ));
        
        openHudEditorKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.astor.open_hud_editor",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_RIGHT_ALT,
            "category.astor"
        ));

        // Managers are initialized before any event hook is registered, but every module callback
        // below still checks ModuleManager.get() for null and does nothing if it is.
        ModuleManager.init();
        ThemeManager.init();

        // Persists module settings and HUD state on shutdown, and skips each save whose manager is
        // not available.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            if (ModuleManager.get() != null) {
                ModuleManager.get().saveConfig();
            }
            if (HudManager.get() != null) {
                HudManager.get().save();
            }
        });

        // Adds a HUD layer with id astor:module_hud after the game's misc overlays layer, which
        // hands the draw context and the tick counter's value to the modules.
        HudLayerRegistrationCallback.EVENT.register(layeredDrawer -> {
            layeredDrawer.attachLayerAfter(
                IdentifiedLayer.MISC_OVERLAYS,
                class_2960.method_60655("astor", "module_hud"),
                (context, renderTickCounter) -> {
                    if (ModuleManager.get() != null) {
                        ModuleManager.get().onHudRender(context, renderTickCounter.method_60637(true));
                    }
                }
            );
        });

        // The shulker preview data built by ItemStackTooltipDataMixin becomes its grid component;
        // other data is left to the game.
        TooltipComponentCallback.EVENT.register(data ->
            data instanceof ShulkerPreviewTooltipData shulkerData ? new ShulkerPreviewTooltipComponent(shulkerData) : null);

        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            if (ModuleManager.get() != null) {
                ModuleManager.get().onWorldRender(context);
            }
        });

        WorldRenderEvents.BEFORE_BLOCK_OUTLINE.register((context, hitResult) -> {
            // Under Fabric's contract, returning true keeps the game's block outline and false
            // cancels it, so the outline is cancelled only when BlockOverlayModule exists and asks
            // for it for this hit.
            if (ModuleManager.get() == null) return true;
            BlockOverlayModule blockOverlay = ModuleManager.get().getByClass(BlockOverlayModule.class);
            return blockOverlay == null || !blockOverlay.shouldCancelVanillaOutline(hitResult);
        });

        // Module ticking runs before module key handling, and the two screen keys are checked
        // after both, even when no module manager exists.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (ModuleManager.get() != null) {
                ModuleManager.get().onTick();
                ModuleManager.get().handleKeybinds(client);
            }

            // Check for GUI keybinds
            if (openGuiKey.method_1436()) {
                // The same key opens and closes: null is passed when the current screen is already
                // a ClickGuiScreen, and otherwise a new ClickGuiScreen is created.
                if (class_310.method_1551().field_1755 instanceof ClickGuiScreen) {
                    class_310.method_1551().method_1507(null);
                } else {
                    class_310.method_1551().method_1507(new ClickGuiScreen());
                }
            }
            
            // Check for HUD Editor keybind
            if (openHudEditorKey.method_1436()) {
                // Same toggle for the HUD editor, checked after the click GUI key, so both keys
                // can act in one tick.
                if (class_310.method_1551().field_1755 instanceof HUDEditorScreen) {
                    class_310.method_1551().method_1507(null);
                } else {
                    class_310.method_1551().method_1507(new HUDEditorScreen());
                }
            }
        });
    }
}
