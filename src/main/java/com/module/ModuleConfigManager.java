/*
 * Reads and writes module state as one pretty-printed JSON file, "astor/modules.json" under the
 * Fabric config directory, keyed by module id. Saving records each module's active flag, two forms
 * of its bind, and settings of four known types. Loading finds each registered module's object by
 * exact id, legacy ids, name and finally a normalized key. It then applies the bind, the settings
 * and the active state in that order, with the manager's loading flag set so that toggles do not
 * rewrite the file mid-load. Read, parse and write errors are swallowed, leaving current state
 * unchanged.
 */
package com.module;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.taltarex.ModeSetting;
import com.taltarex.Setting;
import com.taltarex.StringSetting;
import com.util.Keybind;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ModuleConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_DIR = "astor";
    private static final String CONFIG_NAME = "modules.json";

    private ModuleConfigManager() {
    }

    /**
     * A missing file, an unreadable file or a root that is not a JSON object leaves every module
     * untouched.
     */
    public static void load(ModuleManager manager) {
        if (manager == null) {
            return;
        }
        Path path = getConfigPath();
        if (!Files.exists(path)) {
            return;
        }
        JsonObject root = null;
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            if (parsed != null && parsed.isJsonObject()) {
                root = parsed.getAsJsonObject();
            }
        } catch (Exception ignored) {
        }
        if (root == null) {
            return;
        }

        // Stops saveConfig calls triggered by toggle during the loop; the finally block clears the
        // flag even if a malformed value throws.
        manager.setLoadingConfig(true);
        try {
            for (Module module : manager.getAll()) {
                JsonObject moduleJson = findModuleJson(root, module);
                if (moduleJson == null) {
                    continue;
                }
                // The typed bind is preferred; files holding only "keybind" fall back to setKey.
                if (moduleJson.has("bindType") && moduleJson.has("bindCode")) {
                    module.getKeybind().setBinding(Keybind.BindType.byId(moduleJson.get("bindType").getAsString()), moduleJson.get("bindCode").getAsInt());
                } else if (moduleJson.has("keybind")) {
                    module.getKeybind().setKey(moduleJson.get("keybind").getAsInt());
                }

                JsonObject settingsJson = moduleJson.getAsJsonObject("settings");
                if (settingsJson != null) {
                    applySettings(module, settingsJson);
                }

                // Active state is applied last and through toggle, so onEnable runs with settings
                // already restored; nothing happens if the state already matches.
                if (moduleJson.has("active")) {
                    boolean shouldBeActive = moduleJson.get("active").getAsBoolean();
                    if (module.isActive() != shouldBeActive) {
                        module.toggle();
                    }
                }
            }
        } finally {
            manager.setLoadingConfig(false);
        }
    }

    public static void save(ModuleManager manager) {
        if (manager == null) {
            return;
        }
        // The whole tree is built in memory before the file is touched, with entries in module
        // registration order.
        JsonObject root = new JsonObject();
        for (Module module : manager.getAll()) {
            JsonObject moduleJson = new JsonObject();
            moduleJson.addProperty("active", module.isActive());
            // The single-key "keybind" field is written alongside the typed form, so files read by
            // the fallback branch in load still carry a bind.
            moduleJson.addProperty("keybind", module.getKeybind().getKey());
            moduleJson.addProperty("bindType", module.getKeybind().getType().getId());
            moduleJson.addProperty("bindCode", module.getKeybind().getCode());

            JsonObject settingsJson = new JsonObject();
            // Settings of any type other than these four are not written.
            for (Setting<?> setting : module.settings) {
                if (setting instanceof BooleanSetting booleanSetting) {
                    settingsJson.addProperty(setting.name, booleanSetting.getValue());
                } else if (setting instanceof IntSetting intSetting) {
                    settingsJson.addProperty(setting.name, intSetting.getValue());
                } else if (setting instanceof ModeSetting modeSetting) {
                    settingsJson.addProperty(setting.name, modeSetting.getValue());
                } else if (setting instanceof StringSetting stringSetting) {
                    String value = stringSetting.getValue();
                    // A null string is stored as JSON null, which load turns into an empty string.
                    if (value == null) {
                        settingsJson.add(setting.name, JsonNull.INSTANCE);
                    } else {
                        settingsJson.addProperty(setting.name, value);
                    }
                }
            }

            moduleJson.add("settings", settingsJson);
            root.add(module.getId(), moduleJson);
        }

        Path path = getConfigPath();
        try {
            // Creates the "astor" directory on first save.
            Files.createDirectories(path.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Settings absent from the JSON keep their current values. Boolean and int settings accept
     * only primitives, while mode and string settings take anything getAsString converts. A
     * conversion failure skips just that setting.
     */
    private static void applySettings(Module module, JsonObject settingsJson) {
        for (Setting<?> setting : module.settings) {
            JsonElement value = findSettingValue(settingsJson, setting.name);
            if (value == null) {
                continue;
            }

            // JSON null clears a string setting to "" and is ignored for other types.
            if (value.isJsonNull()) {
                if (setting instanceof StringSetting stringSetting) {
                    stringSetting.setValue("");
                }
                continue;
            }

            try {
                if (setting instanceof BooleanSetting booleanSetting && value.isJsonPrimitive()) {
                    booleanSetting.setValue(value.getAsBoolean());
                } else if (setting instanceof IntSetting intSetting && value.isJsonPrimitive()) {
                    intSetting.setValue(value.getAsInt());
                } else if (setting instanceof ModeSetting modeSetting) {
                    modeSetting.setValue(value.getAsString());
                } else if (setting instanceof StringSetting stringSetting) {
                    stringSetting.setValue(value.getAsString());
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Tries the exact id, each legacy id, then the exact name, and finally scans root entries in
     * file order. That scan returns the first object value whose normalized key is in the set, so
     * a file key "Hit-Sounds" matches a module named "Hit Sounds" because both become "hitsounds".
     */
    private static JsonObject findModuleJson(JsonObject root, Module module) {
        if (root == null || module == null) {
            return null;
        }

        JsonObject moduleJson = root.getAsJsonObject(module.getId());
        if (moduleJson != null) {
            return moduleJson;
        }

        for (String legacyId : module.getLegacyIds()) {
            moduleJson = root.getAsJsonObject(legacyId);
            if (moduleJson != null) {
                return moduleJson;
            }
        }

        moduleJson = root.getAsJsonObject(module.getName());
        if (moduleJson != null) {
            return moduleJson;
        }

        Set<String> normalizedKeys = new HashSet<>();
        normalizedKeys.add(normalizeModuleKey(module.getId()));
        normalizedKeys.add(normalizeModuleKey(module.getName()));
        for (String legacyId : module.getLegacyIds()) {
            normalizedKeys.add(normalizeModuleKey(legacyId));
        }
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (!entry.getValue().isJsonObject()) {
                continue;
            }
            if (normalizedKeys.contains(normalizeModuleKey(entry.getKey()))) {
                return entry.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * An exact key wins; otherwise the first entry whose normalized key equals the normalized
     * target is returned, or null when none does.
     */
    private static JsonElement findSettingValue(JsonObject settingsJson, String name) {
        if (settingsJson.has(name)) {
            return settingsJson.get(name);
        }

        String normalizedTarget = normalizeSettingKey(name);
        for (Map.Entry<String, JsonElement> entry : settingsJson.entrySet()) {
            if (normalizeSettingKey(entry.getKey()).equals(normalizedTarget)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Module keys and setting keys share one normalization rule.
     */
    private static String normalizeModuleKey(String value) {
        return normalizeSettingKey(value);
    }

    /**
     * NFD splits accented letters into base letter plus combining mark, and the marks are removed,
     * so "Görünüm" becomes "gorunum". The dotless ı maps to i. Only letters and digits survive, so
     * spaces, underscores and punctuation vanish. Null yields an empty string.
     */
    private static String normalizeSettingKey(String value) {
        if (value == null) {
            return "";
        }

        String normalized = Normalizer.normalize(value, Normalizer.Form.NFD)
                .replace("ı", "i")
                .replace("İ", "i");
        normalized = normalized.replaceAll("\\p{M}+", "")
                .toLowerCase(Locale.ROOT);

        StringBuilder builder = new StringBuilder(normalized.length());
        for (int i = 0; i < normalized.length(); i++) {
            char c = normalized.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_DIR).resolve(CONFIG_NAME);
    }
}
