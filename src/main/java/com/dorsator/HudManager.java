/*
 * Keeps one client-side list of HUD modules whose order is both draw order and hover priority,
 * with the last entry on top. `init` must run before `get` returns anything but null. `register`
 * adds each module once, and `bringToFront` moves an existing module to the end. `findHovered`
 * scans from the end, and `load` and `save` hand the whole manager to `HudConfigManager`.
 */
package com.dorsator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class HudManager {

    private static HudManager INSTANCE;
    private final List<HudModule> modules = new ArrayList<>();

    private HudManager() {
    }

    public static void init() {
        if (INSTANCE == null) {
            INSTANCE = new HudManager();
        }
    }

    public static HudManager get() {
        return INSTANCE;
    }

    public void register(HudModule module) {
        if (module == null || modules.contains(module)) {
            return;
        }
        modules.add(module);
    }

    public List<HudModule> getModules() {
        return Collections.unmodifiableList(modules);
    }

    /**
     * Walks backwards so that, where modules overlap, the one most recently brought to front wins.
     * Returns null when no module is under the point.
     */
    public HudModule findHovered(double mouseX, double mouseY) {
        for (int index = modules.size() - 1; index >= 0; index--) {
            HudModule module = modules.get(index);
            if (module.isHovered(mouseX, mouseY)) {
                return module;
            }
        }
        return null;
    }

    public void bringToFront(HudModule module) {
        if (module == null || !modules.remove(module)) {
            return;
        }
        modules.add(module);
    }

    public void clampAll(int screenWidth, int screenHeight) {
        for (HudModule module : modules) {
            module.clampTo(screenWidth, screenHeight);
        }
    }

    public void load() {
        HudConfigManager.load(this);
    }

    public void save() {
        HudConfigManager.save(this);
    }
}
