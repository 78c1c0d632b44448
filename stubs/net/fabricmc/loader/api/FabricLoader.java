// Stand-in for Fabric Loader: FabricLoader, only getInstance() and getConfigDir().
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The system property fabric.configDir if set, else run/config under the working directory; created if missing. */
    public Path getConfigDir() {
        String property = System.getProperty("fabric.configDir");
        Path dir = (property != null ? Paths.get(property) : Paths.get("run", "config")).toAbsolutePath();
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create config folder " + dir, e);
        }
        return dir;
    }
}
