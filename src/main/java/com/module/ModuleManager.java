/*
 * Holds the single module registry, created once by init. init sets up HudManager, registers the
 * built-in modules and any optional ones present, loads module config and then the HUD layout, and
 * finally starts optional managers. Modules are kept in a list in registration order and in
 * per-category groups, and HUD-capable ones are also registered with HudManager. Tick and render
 * calls reach only active modules. Input either goes to every module's own bind check or, in
 * handleKeybinds, is polled with edge detection so that a held key toggles only once.
 */
package com.module;

import com.dorsator.HudManager;
import com.dorsator.HudModule;
import com.module.basic.ActiveModulesHudModule;
import com.module.basic.ArmorStatusEffectHudModule;
import com.module.basic.ClientTimeWeatherModule;
import com.module.basic.DamageParticlesModule;
import com.module.basic.FullbrightModule;
import com.module.basic.InfoHudModule;
import com.module.basic.InventoryPreviewModule;
import com.module.basic.KeystrokesModule;
import com.module.basic.SprintModule;
import com.module.basic.ZoomModule;
import com.module.performance.EntityCullingModule;
import com.module.performance.FastChestRenderModule;
import com.module.performance.NoRenderModule;
import com.module.performance.SehirFpsModule;
import com.module.pvp.AnimationTweaksModule;
import com.module.pvp.BlockOverlayModule;
import com.module.pvp.CrosshairModule;
import com.module.pvp.HitSoundsModule;
import com.module.pvp.HitboxModule;
import com.module.pvp.NametagModule;
import com.module.pvp.ReachModule;
import com.module.pvp.TargetHudModule;
import com.module.qol.ShulkerTooltipPreviewModule;
import com.module.social.AutomatedSocialResponderModule;
import com.module.social.ChatMentionAlertModule;
import com.module.social.TimedChatModule;
import com.module.visual.BaseHideModule;
import com.module.visual.CleanWeatherModule;
import com.module.visual.FluidClarityModule;
import com.module.visual.LowFireShieldModule;
import com.module.visual.MainMenuModule;
import com.module.visual.NoFogModule;
import com.module.visual.PerspectiveViewModule;
import com.module.visual.PhysicalItemsModule;
import com.module.visual.PortalOverlayCleanerModule;
import com.module.visual.SkinChangerModule;
import com.module.visual.VignetteCleanerModule;
import com.module.visual.VisualMotionBlurModule;
import com.module.world.ExplorationMapModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ModuleManager {
    /**
     * Null until init runs; Module.toggle checks for null before saving.
     */
    private static ModuleManager INSTANCE;

    private final List<Module> modules = new ArrayList<>();
    private final Map<Category, List<Module>> groups = new HashMap<>();
    /**
     * Modules whose bind was seen down on the previous poll, so they toggle only on the press
     * edge.
     */
    private final Set<Module> pressedModules = new HashSet<>();
    /**
     * Set only by ModuleConfigManager through the package-private setter.
     */
    private boolean loadingConfig;

    /**
     * HudManager is initialised before modules are added, so add can register HUD modules. Config
     * loads after every module exists so each one can be matched, and later calls do nothing.
     */
    public static void init() {
        if (INSTANCE == null) {
            INSTANCE = new ModuleManager();
            HudManager.init();
            INSTANCE.addModules();
            INSTANCE.loadConfig();
            if (HudManager.get() != null) {
                HudManager.get().load();
            }
            INSTANCE.initOptionalManagers();
        }
    }

    public static ModuleManager get() {
        return INSTANCE;
    }

    /**
     * This order becomes the iteration order for lookups, ticks, rendering and the saved JSON.
     */
    private void addModules() {
        add(new HitboxModule());
        add(new TargetHudModule());
        add(new NametagModule());
        add(new CrosshairModule());
        add(new HitSoundsModule());
        add(new BlockOverlayModule());
        add(new AnimationTweaksModule());
        add(new LowFireShieldModule());
        add(new ReachModule());
        add(new ZoomModule());
        add(new FullbrightModule());
        add(new PerspectiveViewModule());
        add(new InventoryPreviewModule());
        add(new MainMenuModule());
        add(new BaseHideModule());
        add(new NoFogModule());
        add(new SkinChangerModule());
        add(new PhysicalItemsModule());
        add(new FluidClarityModule());
        add(new AutomatedSocialResponderModule());
        add(new TimedChatModule());
        add(new VisualMotionBlurModule());
        add(new InfoHudModule());
        add(new KeystrokesModule());
        add(new ActiveModulesHudModule());
        add(new ArmorStatusEffectHudModule());
        add(new ClientTimeWeatherModule());
        add(new ExplorationMapModule());
        add(new ShulkerTooltipPreviewModule());
        add(new ChatMentionAlertModule());
        add(new EntityCullingModule());
        add(new SehirFpsModule());
        add(new FastChestRenderModule());
        add(new CleanWeatherModule());
        add(new VignetteCleanerModule());
        add(new PortalOverlayCleanerModule());
        add(new NoRenderModule());
        add(new DamageParticlesModule());
        add(new SprintModule());
        // These are loaded by class name; a class that is absent or is not a Module is skipped
        // silently.
        addOptionalModule("com.module.basic.ThreatLogHudModule");
        addOptionalModule("com.module.automatic.DonutAfkSpawnerModule");
        addOptionalModule("com.module.automatic.SpawnerGuvenlikModule");
    }

    private void initOptionalManagers() {
        invokeOptionalStatic("com.module.basic.ThreatLogManager", "init");
    }

    /**
     * Needs an accessible no-argument constructor; any reflective or linkage failure is swallowed
     * and the module is simply not registered.
     */
    private void addOptionalModule(String className) {
        try {
            Class<?> moduleClass = Class.forName(className);
            if (!Module.class.isAssignableFrom(moduleClass)) {
                return;
            }
            Module module = (Module) moduleClass.getDeclaredConstructor().newInstance();
            add(module);
        } catch (ReflectiveOperationException | LinkageError ignored) {
        }
    }

    /**
     * Calls a static no-argument method by name, since invoke receives null as the target;
     * failures are ignored.
     */
    private void invokeOptionalStatic(String className, String methodName) {
        try {
            Class<?> type = Class.forName(className);
            type.getDeclaredMethod(methodName).invoke(null);
        } catch (ReflectiveOperationException | LinkageError ignored) {
        }
    }

    void setLoadingConfig(boolean loading) {
        this.loadingConfig = loading;
    }

    public boolean isLoadingConfig() {
        return loadingConfig;
    }

    /**
     * Called from every toggle; during load it returns early, so the file is not rewritten once
     * per module with partly applied state.
     */
    public void saveConfig() {
        if (loadingConfig) {
            return;
        }
        ModuleConfigManager.save(this);
    }

    private void loadConfig() {
        ModuleConfigManager.load(this);
    }

    /**
     * No duplicate check is made, so adding the same module twice puts it twice in both the list
     * and its group.
     */
    public void add(Module module) {
        modules.add(module);
        groups.computeIfAbsent(module.category, k -> new ArrayList<>()).add(module);
        if (module instanceof HudModule hudModule && HudManager.get() != null) {
            HudManager.get().register(hudModule);
        }
    }

    /**
     * Returns the first module in registration order whose id, name or legacy id matches ignoring
     * case, or null.
     */
    public Module get(String name) {
        for (Module m : modules) {
            if (m.matchesKey(name)) {
                return m;
            }
        }
        return null;
    }

    public List<Module> getGroup(Category category) {
        // An unknown category gets a new empty list that is not stored, so adding to it does not
        // change the manager.
        return groups.getOrDefault(category, new ArrayList<>());
    }

    public List<Module> getAll() {
        // This is the live list; changing it bypasses the groups and HudManager registration that
        // add performs.
        return modules;
    }

    /**
     * Returns the first module that is an instance of the type, which includes subclasses.
     */
    public <T extends Module> T getByClass(Class<T> type) {
        for (Module module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }

    public void onTick() {
        for (Module module : modules) {
            if (module.isActive()) {
                module.onTick();
            }
        }
    }

    public void onHudRender(class_332 context, float tickDelta) {
        // Size is read once, so a module appended during the loop is not rendered until the next
        // frame.
        int size = modules.size();
        for (int i = 0; i < size; i++) {
            Module module = modules.get(i);
            if (module.active) {
                module.onHudRender(context, tickDelta);
            }
        }
    }

    public void onWorldRender(WorldRenderContext context) {
        int size = modules.size();
        for (int i = 0; i < size; i++) {
            Module module = modules.get(i);
            if (module.active) {
                module.onWorldRender(context);
            }
        }
    }

    public void handleKeybind(int keyCode) {
        // Every module checks its own bind, so several modules bound to one key all toggle
        // together.
        for (Module module : modules) {
            module.handleKeybind(keyCode);
        }
    }

    public void handleMousebind(int button) {
        for (Module module : modules) {
            module.handleMousebind(button);
        }
    }

    /**
     * Polls key state rather than reacting to events. While client.field_1755 is non-null the
     * pressed set is cleared and nothing toggles, so a key still held when it turns null counts as
     * a fresh press.
     */
    public void handleKeybinds(class_310 client) {
        if (client == null || client.method_22683() == null) {
            return;
        }

        if (client.field_1755 != null) {
            pressedModules.clear();
            return;
        }

        long handle = client.method_22683().method_4490();
        for (Module module : modules) {
            // Unbound modules leave the set, so a newly assigned bind starts from a released
            // state.
            if (!module.getKeybind().isAssigned()) {
                pressedModules.remove(module);
                continue;
            }

            boolean down = module.getKeybind().isPressed(handle);
            // Toggles only on the transition to down; a key held across polls stays in the set
            // until it is released.
            if (down) {
                if (!pressedModules.contains(module)) {
                    module.toggle();
                    pressedModules.add(module);
                }
            } else {
                pressedModules.remove(module);
            }
        }
    }
}
