/*
 * Records which chunks the player has stood in, separately for each server-and-dimension pair, and
 * draws them as a square grid of coloured cells around the current chunk. onTick binds the module
 * to a world through switchWorldIfNeeded, adds the current chunk to the visited set when it
 * changes, and saves on a timer. Each world's set lives in its own JSON file, named by buildKey
 * and located by getPath. currentKey, the visited set and the last-chunk fields are shared state;
 * switchWorldIfNeeded and saveAndResetWorldState keep them consistent with whichever world is
 * bound.
 */
package com.module.world;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dorsator.HudModule;
import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1923;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ExplorationMapModule extends HudModule {
    /**
     * Interval in milliseconds between the periodic saves done by onTick.
     */
    private static final long AUTOSAVE_MS = 15000L;

    private final IntSetting radiusChunks = new IntSetting("Radius (Chunks)", 12, 4, 32);
    private final IntSetting pixelSize = new IntSetting("Pixel Size", 4, 2, 10);
    private final BooleanSetting background = new BooleanSetting("Background", true);

    /**
     * Holds chunk coordinates encoded by pack, only for the world named by currentKey.
     */
    private final Set<Long> visited = new HashSet<>();
    /**
     * An empty key means no world is bound, and save then writes nothing.
     */
    private String currentKey = "";
    /**
     * Integer.MIN_VALUE means no chunk has been seen yet, so the first tick after a reset always
     * records the current chunk.
     */
    private int lastChunkX = Integer.MIN_VALUE;
    private int lastChunkZ = Integer.MIN_VALUE;
    private long nextSaveAtMs = 0L;

    public ExplorationMapModule() {
        super(
            "exploration_map",
            "Exploration Map",
            "Shows visited chunks as a compact minimap.",
            Category.DUNYA,
            "hud.exploration_map",
            8,
            230
        );
        addLegacyId("Keşif Haritası");
        addLegacyId("Ke\u00c5\u0178if Haritas\u00c4\u00b1");
        this.settings.add(this.radiusChunks);
        this.settings.add(this.pixelSize);
        this.settings.add(this.background);
    }

    @Override
    protected void onEnable() {
        // Forced, so enabling always clears the set and reloads the file, even when currentKey
        // already matches.
        switchWorldIfNeeded(true);
    }

    @Override
    protected void onDisable() {
        save();
    }

    @Override
    public void onTick() {
        // Leaving a world unbinds the key, so the next world is seen as a change by
        // switchWorldIfNeeded.
        if (this.mc.field_1687 == null || this.mc.field_1724 == null) {
            saveAndResetWorldState();
            return;
        }

        switchWorldIfNeeded(false);

        class_1923 chunkPos = this.mc.field_1724.method_31476();
        // Only a change of chunk is recorded; the set ignores duplicates anyway, so this just
        // skips packing and hashing on every tick.
        if (chunkPos.field_9181 != this.lastChunkX || chunkPos.field_9180 != this.lastChunkZ) {
            this.lastChunkX = chunkPos.field_9181;
            this.lastChunkZ = chunkPos.field_9180;
            this.visited.add(pack(chunkPos.field_9181, chunkPos.field_9180));
        }

        long now = System.currentTimeMillis();
        // With AUTOSAVE_MS at 15000, a save at t=1000 schedules the next one for t=16000.
        if (now >= this.nextSaveAtMs) {
            save();
            this.nextSaveAtMs = now + AUTOSAVE_MS;
        }
    }

    @Override
    protected void updateBounds(class_332 context, boolean editor) {
        // This geometry must match renderComponent. For radius 12 and pixel 4 the grid is 25 cells
        // of 4 px, which gives 100 px, and the panel is 112 px wide and 112 px plus the header
        // tall.
        int radius = this.radiusChunks.getValue();
        int pixel = this.pixelSize.getValue();
        int gridSize = (radius * 2 + 1) * pixel;
        int padding = 6;
        int headerHeight = this.mc.field_1772.field_2000 + 6;
        setSize(gridSize + padding * 2, gridSize + padding * 2 + headerHeight);
    }

    @Override
    protected void renderComponent(class_332 context, float tickDelta, boolean editor) {
        int radius = this.radiusChunks.getValue();
        int pixel = this.pixelSize.getValue();
        int padding = 6;
        int headerHeight = this.mc.field_1772.field_2000 + 6;
        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();
        int gridSize = (radius * 2 + 1) * pixel;
        int width = gridSize + padding * 2;
        int height = gridSize + padding * 2 + headerHeight;

        if (this.background.getValue()) {
            context.method_25294(0, 0, width, height, ColorUtil.withAlpha(theme.panel, 224));
            context.method_25294(0, 0, width, 1, ColorUtil.withAlpha(accent, 96));
        }
        context.method_25303(this.mc.field_1772, "Exploration Map", padding, 3, theme.textPrimary);

        int startX = padding;
        int startY = padding + headerHeight;

        // In the editor, or when field_1724 is null, the grid centres on chunk 0,0 instead of the
        // live position.
        int centerChunkX = 0;
        int centerChunkZ = 0;
        if (!editor && this.mc.field_1724 != null) {
            class_1923 chunkPos = this.mc.field_1724.method_31476();
            centerChunkX = chunkPos.field_9181;
            centerChunkZ = chunkPos.field_9180;
        }

        int discovered = ColorUtil.withAlpha(accent, 184);
        int unknown = ColorUtil.withAlpha(theme.header, 112);
        int center = ColorUtil.withAlpha(ColorUtil.lighten(accent, 0.25F), 240);

        // Rows follow z and columns follow x, so offset -radius lands at startX; with radius 12
        // and pixel 4, x = 0 is drawn at startX + 48.
        for (int z = -radius; z <= radius; z++) {
            for (int x = -radius; x <= radius; x++) {
                int chunkX = centerChunkX + x;
                int chunkZ = centerChunkZ + z;
                int px = startX + (x + radius) * pixel;
                int py = startY + (z + radius) * pixel;

                int color = this.visited.contains(pack(chunkX, chunkZ)) ? discovered : unknown;
                // The centre cell always gets the centre colour, whether or not it has been
                // visited.
                if (x == 0 && z == 0) {
                    color = center;
                }
                context.method_25294(px, py, px + pixel, py + pixel, color);
            }
        }
    }

    /**
     * Rebinds to the current world when its key differs from currentKey, or always when force is
     * set. The old world is saved first, then the set and last chunk are reset and the new file is
     * loaded.
     */
    private void switchWorldIfNeeded(boolean force) {
        if (this.mc.field_1687 == null) {
            return;
        }

        String key = buildKey();
        if (!force && key.equals(this.currentKey)) {
            return;
        }

        // Skipped when nothing is bound or nothing was visited, so an empty set never overwrites
        // an existing file.
        if (!this.currentKey.isEmpty() && !this.visited.isEmpty()) {
            save();
        }

        this.visited.clear();
        this.lastChunkX = Integer.MIN_VALUE;
        this.lastChunkZ = Integer.MIN_VALUE;
        // The key must be set before load, because getPath builds the file name from it.
        this.currentKey = key;

        load();
        // Pushes the first autosave a full interval past the load.
        this.nextSaveAtMs = System.currentTimeMillis() + AUTOSAVE_MS;
    }

    /**
     * Leaves visited as it is. switchWorldIfNeeded clears it later, because buildKey always
     * contains "__" and so never equals the empty key.
     */
    private void saveAndResetWorldState() {
        if (this.currentKey.isEmpty()) {
            return;
        }
        if (!this.visited.isEmpty()) {
            save();
        }
        this.currentKey = "";
        this.lastChunkX = Integer.MIN_VALUE;
        this.lastChunkZ = Integer.MIN_VALUE;
        this.nextSaveAtMs = 0L;
    }

    private String buildKey() {
        String server = "singleplayer";
        // When method_1542 returns false, the server part comes from method_1558().field_3761, or
        // is "server" if either is null.
        if (!this.mc.method_1542()) {
            if (this.mc.method_1558() != null && this.mc.method_1558().field_3761 != null) {
                server = this.mc.method_1558().field_3761;
            } else {
                server = "server";
            }
        }

        String dimension = this.mc.field_1687 != null
            ? this.mc.field_1687.method_27983().method_29177().toString()
            : "dimension";

        // For example, a server value "My Server!" and a dimension "a:b" give "my_server___a_b".
        return sanitize(server) + "__" + sanitize(dimension);
    }

    /**
     * Adds entries to visited without clearing it, so callers clear first. A missing file, a read
     * or parse error, a non-object root or a missing "chunks" array each leave the set unchanged,
     * and entries that fail to parse are skipped one by one.
     */
    private void load() {
        Path path = getPath();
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

        JsonArray chunks = root.getAsJsonArray("chunks");
        if (chunks == null) {
            return;
        }

        for (JsonElement element : chunks) {
            if (element == null || element.isJsonNull()) {
                continue;
            }
            try {
                this.visited.add(Long.parseLong(element.getAsString()));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Rewrites the whole file as {"v":1,"chunks":[...]} from the full set, so each save replaces
     * the previous contents.
     */
    private void save() {
        if (this.currentKey == null || this.currentKey.isEmpty()) {
            return;
        }

        JsonObject root = new JsonObject();
        root.addProperty("v", 1);
        JsonArray chunks = new JsonArray();
        for (Long pos : this.visited) {
            // Written as strings, which load reads back through getAsString and Long.parseLong.
            chunks.add(Long.toString(pos));
        }
        root.add("chunks", chunks);

        Path path = getPath();
        try {
            // Creates the config/astor/map folders the first time a file is saved.
            Files.createDirectories(path.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                writer.write(root.toString());
            }
        } catch (Exception ignored) {
        }
    }

    private Path getPath() {
        // Resolves to <config dir>/astor/map/<currentKey>.json, so it depends on currentKey being
        // set.
        return FabricLoader.getInstance().getConfigDir()
            .resolve("astor")
            .resolve("map")
            .resolve(this.currentKey + ".json");
    }

    /**
     * Null or blank input gives "unknown". Otherwise the value is lowercased and trimmed, each run
     * of characters outside a-z, 0-9, '.', '_' and '-' becomes a single '_', and the result is cut
     * to 80 characters.
     */
    private static String sanitize(String value) {
        if (value == null || value.isBlank()) {
            return "unknown";
        }
        String clean = value.toLowerCase(Locale.ROOT).trim();
        clean = clean.replaceAll("[^a-z0-9._-]+", "_");
        if (clean.length() > 80) {
            clean = clean.substring(0, 80);
        }
        return clean;
    }

    private static long pack(int x, int z) {
        // x goes in the high 32 bits and z in the low 32, masked so a negative z does not fill the
        // high bits with ones; pack(1, -1) gives 4294967296 + 4294967295 = 8589934591.
        return (((long) x) << 32) ^ (z & 0xFFFFFFFFL);
    }
}
