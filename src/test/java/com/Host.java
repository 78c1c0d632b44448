package com;

import com.module.Module;
import com.module.ModuleManager;

import com.taltarex.Setting;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.client.main.FrameLog;
import net.minecraft.client.main.HostCommands;

/**
 * Drives the stand-in client the way the example host does, for tests. The mod is already
 * launched by LaunchSessionListener.
 */
public final class Host {
    private static final List<Runnable> UNDO_MODULES = new ArrayList<>();
    private static final List<Runnable> UNDO_SETTINGS = new ArrayList<>();

    private Host() {
    }

    public static class_310 client() {
        return class_310.method_1551();
    }

    /** Runs one host command line, e.g. "key press RIGHT_SHIFT" (see README). */
    public static void run(String line) {
        try {
            HostCommands.run(client(), line.split("\\s+"), line);
        } catch (Exception e) {
            throw new IllegalStateException(line, e);
        }
    }

    /** A fresh world and player, no screen open, the frame log emptied. */
    public static void freshWorld() {
        run("join");
        FrameLog.clear();
    }

    public static <T extends Module> T module(Class<T> type) {
        return ModuleManager.get().getByClass(type);
    }

    public static void setActive(Module module, boolean active) {
        if (module.isActive() != active) {
            module.toggle();
        }
    }

    public static Path configDir() {
        return Path.of(System.getProperty("fabric.configDir"), "astor");
    }

    /** Turns the module on until {@link #restore()}. */
    public static <T extends Module> T on(Class<T> type) {
        T module = module(type);
        boolean was = module.isActive();
        UNDO_MODULES.add(0, () -> setActive(module, was));
        setActive(module, true);
        return module;
    }

    @SuppressWarnings("unchecked")
    public static <T> Setting<T> setting(Module module, String name) {
        return (Setting<T>) module.settings.stream().filter(s -> s.name.equals(name)).findFirst().orElseThrow(() -> new AssertionError(name));
    }

    /** Sets a module's setting, by its name, until {@link #restore()}. */
    public static <T> void set(Class<? extends Module> type, String name, T value) {
        Setting<T> setting = setting(module(type), name);
        T old = setting.getValue();
        UNDO_SETTINGS.add(0, () -> setting.setValue(old));
        setting.setValue(value);
    }

    /** Runs after the test's module and setting changes are undone. */
    public static void undo(Runnable undo) {
        UNDO_SETTINGS.add(undo);
    }

    /** Closes the screen, undoes what on, set and undo recorded, and saves the config. */
    public static void restore() {
        client().method_1507(null);
        UNDO_MODULES.forEach(Runnable::run);
        UNDO_SETTINGS.forEach(Runnable::run);
        UNDO_MODULES.clear();
        UNDO_SETTINGS.clear();
        ModuleManager.get().saveConfig();
    }

    /** Runs body with the module active; afterwards it is off again and at its old position. */
    public static void whileActive(Module m, Runnable body) {
        int x = m.getX();
        int y = m.getY();
        setActive(m, true);
        try {
            body.run();
        } finally {
            setActive(m, false);
            m.setPosition(x, y);
        }
    }

    /** One client tick and its frame; returns that frame's log. */
    public static List<String> frame() {
        FrameLog.clear();
        run("tick");
        return FrameLog.lines();
    }

    public static boolean logged(String prefix) {
        return FrameLog.lines().stream().anyMatch(l -> l.startsWith(prefix));
    }

    public static String line(String prefix) {
        return FrameLog.lines().stream().filter(l -> l.startsWith(prefix)).findFirst().orElseThrow(() -> new AssertionError("no " + prefix));
    }
}
