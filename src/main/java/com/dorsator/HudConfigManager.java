package com.dorsator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads and writes hud.json in the "astor" folder under the Fabric config directory, one x/y pair
 * per component id. All I/O failures are swallowed, so a broken file leaves the defaults.
 */
@Environment(EnvType.CLIENT)
public final class HudConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_DIR = "astor";
    private static final String CONFIG_NAME = "hud.json";

    private HudConfigManager() {
    }

    /**
     * A component missing from the file, or one whose entry lacks x or y or is unreadable, keeps
     * its position.
     */
    public static void load(HudManager manager) {
        if (manager == null) {
            return;
        }
        Path path = getConfigPath();
        if (!Files.exists(path)) {
            return;
        }
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            if (parsed == null || !parsed.isJsonObject()) {
                return;
            }
            JsonObject root = parsed.getAsJsonObject();
            for (HudModule module : manager.getModules()) {
                JsonElement entry = root.get(module.getComponentId());
                if (entry == null || !entry.isJsonObject()) {
                    continue;
                }
                JsonObject position = entry.getAsJsonObject();
                if (position.has("x") && position.has("y")) {
                    // Each entry has its own try, so an unreadable one leaves only its own component.
                    try {
                        module.setPosition(position.get("x").getAsInt(), position.get("y").getAsInt());
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static void save(HudManager manager) {
        if (manager == null) {
            return;
        }
        JsonObject root = new JsonObject();
        for (HudModule module : manager.getModules()) {
            JsonObject position = new JsonObject();
            position.addProperty("x", module.getX());
            position.addProperty("y", module.getY());
            root.add(module.getComponentId(), position);
        }

        Path path = getConfigPath();
        try {
            Files.createDirectories(path.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
        } catch (Exception ignored) {
        }
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_DIR).resolve(CONFIG_NAME);
    }
}
