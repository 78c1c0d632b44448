/*
 * Turns the saved module configuration into a shareable text code and back. Export first has
 * ModuleConfigManager write the live state to disk, then gzips that file's bytes and encodes them
 * as URL-safe Base64 without padding behind a fixed prefix. Import reverses these steps, checks
 * that the result parses as a JSON object, overwrites the same file and asks ModuleConfigManager
 * to reload it. Both directions therefore pass through the file at getConfigPath rather than
 * through the manager's memory.
 */
package com.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.module.ModuleConfigManager;
import com.module.ModuleManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class ConfigShareManager {
    private static final String PREFIX = "ASTORCFG1:";
    private static final String CONFIG_DIR = "astor";
    private static final String CONFIG_NAME = "modules.json";

    private ConfigShareManager() {
    }

    public static String exportConfigCode(ModuleManager manager) {
        if (manager == null) {
            return "";
        }

        // Saving first makes the exported code match the current module state rather than whatever
        // was last written to disk.
        ModuleConfigManager.save(manager);

        try {
            byte[] raw = Files.readAllBytes(getConfigPath());
            byte[] compressed = compress(raw);
            return PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(compressed);
        } catch (Exception ignored) {
            return "";
        }
    }

    public static boolean importConfigCode(ModuleManager manager, String code) {
        if (manager == null || code == null || code.isBlank()) {
            return false;
        }

        try {
            String normalized = normalizeCode(code);
            // The URL-safe decoder is used, so a character outside that alphabet throws and the
            // method returns false.
            byte[] compressed = Base64.getUrlDecoder().decode(normalized);
            byte[] raw = decompress(compressed);
            String json = new String(raw, StandardCharsets.UTF_8);

            JsonElement parsed = JsonParser.parseString(json);
            // Only a JSON object is accepted; an array or bare value returns false before the file
            // is touched, so the existing config stays as it was.
            if (parsed == null || !parsed.isJsonObject()) {
                return false;
            }

            Path path = getConfigPath();
            Files.createDirectories(path.getParent());
            // The parsed object is serialised again, so the file gets compact JSON whatever the
            // code's original formatting.
            Files.writeString(path, parsed.getAsJsonObject().toString(), StandardCharsets.UTF_8);

            ModuleConfigManager.load(manager);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    private static String normalizeCode(String code) {
        String normalized = code.replaceAll("\\s+", "").trim();
        // All whitespace is stripped first so codes broken across lines still decode, and the
        // prefix is matched case-insensitively and is optional, so a bare Base64 body is accepted
        // too.
        if (normalized.regionMatches(true, 0, PREFIX, 0, PREFIX.length())) {
            return normalized.substring(PREFIX.length());
        }
        return normalized;
    }

    private static byte[] compress(byte[] raw) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer; reading output before this block ends would
        // give truncated data.
        try (GZIPOutputStream gzip = new GZIPOutputStream(output)) {
            gzip.write(raw);
        }
        return output.toByteArray();
    }

    private static byte[] decompress(byte[] compressed) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            gzip.transferTo(output);
        }
        return output.toByteArray();
    }

    private static Path getConfigPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_DIR).resolve(CONFIG_NAME);
    }
}
