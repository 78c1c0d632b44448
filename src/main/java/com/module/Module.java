/*
 * Base class for client features that can be switched on and off, placed on screen as draggable
 * components and found by a text key. Each instance holds its identity strings, category, one
 * keybind, an active flag, a list of settings and a list of legacy ids. toggle flips the flag,
 * runs the enable or disable hook, then asks the shared ModuleManager to persist config. Key and
 * mouse input reach toggle only when both bind type and code match, and matchesKey compares
 * case-insensitively against id, name and legacy ids.
 */
package com.module;

import com.dorsator.DraggableComponent;
import com.taltarex.Setting;
import com.util.Keybind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public abstract class Module extends DraggableComponent {
    /**
     * Client instance is fetched once through the static accessor when the module is constructed.
     */
    protected final class_310 mc = class_310.method_1551();
    public final String id;
    public final String name;
    public final String description;
    public final Category category;
    public final Keybind keybind;
    /**
     * Public and mutable; writing it directly skips onEnable, onDisable and the config save that
     * toggle performs.
     */
    public boolean active;
    /**
     * Filled by subclasses; ModuleConfigManager writes and restores each entry by its setting
     * name.
     */
    public final List<Setting<?>> settings = new ArrayList<>();
    /**
     * Alternate keys, kept unique ignoring case and never equal to id, used by matchesKey and by
     * config lookup.
     */
    private final List<String> legacyIds = new ArrayList<>();

    /**
     * Name doubles as id, and the component id is derived from it, e.g. "Hit Sounds" becomes
     * "module.hit_sounds".
     */
    public Module(String name, String description, Category category) {
        this(name, name, description, category, buildComponentId(name), 0, 0);
    }

    /**
     * Component id here is derived from id, not from the display name.
     */
    public Module(String id, String name, String description, Category category) {
        this(id, name, description, category, buildComponentId(id), 0, 0);
    }

    public Module(String name, String description, Category category, String componentId, int defaultX, int defaultY) {
        this(name, name, description, category, componentId, defaultX, defaultY);
    }

    /**
     * Every module starts inactive with a fresh keybind; saved state is applied later by
     * ModuleConfigManager through toggle.
     */
    public Module(String id, String name, String description, Category category, String componentId, int defaultX, int defaultY) {
        super(componentId, defaultX, defaultY);
        this.id = id;
        this.name = name;
        this.description = description;
        this.category = category;
        this.keybind = new Keybind();
        this.active = false;
    }

    protected void onEnable() {
    }

    protected void onDisable() {
    }

    /**
     * Hooks run after the flag flips, so isActive already reports the new state inside them.
     * Saving is skipped when no manager exists yet, and the manager itself skips it while config
     * is loading.
     */
    public void toggle() {
        this.active = !this.active;
        if (this.active) {
            this.onEnable();
        } else {
            this.onDisable();
        }
        ModuleManager manager = ModuleManager.get();
        if (manager != null) {
            manager.saveConfig();
        }
    }

    public void onTick() {
    }

    public void onHudRender(class_332 context, float tickDelta) {
    }

    public void onWorldRender(WorldRenderContext context) {
    }

    public void handleKeybind(int keyCode) {
        // A mouse bind with the same numeric code does not fire here, because the type must be
        // KEYBOARD.
        if (this.keybind.getType() == Keybind.BindType.KEYBOARD && this.keybind.getCode() == keyCode) {
            this.toggle();
        }
    }

    public void handleMousebind(int button) {
        if (this.keybind.getType() == Keybind.BindType.MOUSE && this.keybind.getCode() == button) {
            this.toggle();
        }
    }

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    public String getDescription() {
        return this.description;
    }

    public Category getCategory() {
        return this.category;
    }

    public Keybind getKeybind() {
        return this.keybind;
    }

    /**
     * Read-only view; entries can only be added through addLegacyId.
     */
    public List<String> getLegacyIds() {
        return Collections.unmodifiableList(this.legacyIds);
    }

    /**
     * Null or blank never matches; otherwise case is ignored, so "fullbright" matches a module
     * named "Fullbright".
     */
    public boolean matchesKey(String value) {
        if (value == null || value.isBlank()) {
            return false;
        }
        if (this.id.equalsIgnoreCase(value) || this.name.equalsIgnoreCase(value)) {
            return true;
        }
        for (String legacyId : this.legacyIds) {
            if (legacyId.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    public boolean isActive() {
        return this.active;
    }

    protected final void addLegacyId(String legacyId) {
        // Blank values, the module's own id and case-insensitive duplicates are dropped, so
        // lookups never test the same key twice.
        if (legacyId == null || legacyId.isBlank() || legacyId.equalsIgnoreCase(this.id)) {
            return;
        }
        for (String existing : this.legacyIds) {
            if (existing.equalsIgnoreCase(legacyId)) {
                return;
            }
        }
        this.legacyIds.add(legacyId);
    }

    /**
     * Null gives "module.module"; root-locale lowercasing keeps results the same under any default
     * locale, and "Info-HUD v2.0" becomes "module.info_hud_v2_0".
     */
    private static String buildComponentId(String name) {
        String normalized = name == null ? "module" : name.toLowerCase(Locale.ROOT);
        normalized = normalized.replace(' ', '_').replace('-', '_').replace('.', '_');
        return "module." + normalized;
    }
}
