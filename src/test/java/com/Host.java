package com;

import com.module.Module;
import com.module.ModuleManager;

import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.client.main.FrameLog;
import net.minecraft.client.main.HostCommands;

/**
 * Drives the stand-in client the way the example host does, for tests. The mod is already
 * launched by LaunchSessionListener.
 */
public final class Host {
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
}
