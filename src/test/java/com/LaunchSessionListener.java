package com;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.impl.launch.FabricLauncher;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Boots the Fabric Loader stand-in once per JUnit session, before any test class is loaded, so that
 * the mixins apply to the classes the tests use. The config folder is a fresh temporary folder
 * unless the system property fabric.configDir is already set; its theme.json, for the start to
 * load, holds the Sandstone theme.
 */
public class LaunchSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        if (System.getProperty("fabric.configDir") == null) {
            try {
                Path dir = Files.createTempDirectory("astor-config");
                Files.createDirectories(dir.resolve("astor"));
                Files.writeString(dir.resolve("astor").resolve("theme.json"), "{\"themeId\": \"sandstone\"}");
                System.setProperty("fabric.configDir", dir.toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        FabricLauncher.launch();
    }
}
