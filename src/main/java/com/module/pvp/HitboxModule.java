/*
 * Draws box outlines around living entities near the player during world rendering, filtered by
 * the player and mob toggles and an optional distance limit. onWorldRender keeps a cached entity
 * list and rescans the world at most every 200 ms. It also rescans when the cache is empty or the
 * query range or filter setting has changed. Drawing walks the cache every frame. Thickness comes
 * from drawing the same box several times, each grown slightly more than the last.
 */
package com.module.pvp;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_863;

@Environment(EnvType.CLIENT)
public class HitboxModule extends com.module.Module {

    /**
     * The minimum time between world scans, in milliseconds.
     */
    private static final long ENTITY_REFRESH_MS = 200;

    private final BooleanSetting players = new BooleanSetting("Players", true);
    private final BooleanSetting mobs = new BooleanSetting("Mobs", false);
    private final BooleanSetting rangeFilter = new BooleanSetting("Range Filter", true);
    private final IntSetting range = new IntSetting("Range", 12, 2, 64);
    private final IntSetting thickness = new IntSetting("Thickness", 2, 1, 6);
    private final IntSetting colorR = new IntSetting("Color R", 255, 0, 255);
    private final IntSetting colorG = new IntSetting("Color G", 215, 0, 255);
    private final IntSetting colorB = new IntSetting("Color B", 0, 0, 255);

    /**
     * Holds the entities from the last scan and the settings that produced it; cachedQueryRange
     * starts at -1 so the first frame always scans.
     */
    private final List<class_1297> cachedEntities = new ArrayList<>();
    private long nextEntityScanAtMs = 0;
    private int cachedQueryRange = -1;
    private boolean cachedRangeFilter = true;

    public HitboxModule() {
        super("show_hitboxes", "Show Hitboxes", "Renders hitboxes around nearby targets.", Category.SAVAS);
        addLegacyId("Hitbox Goster");
        settings.add(players);
        settings.add(mobs);
        settings.add(rangeFilter);
        settings.add(range);
        settings.add(thickness);
        settings.add(colorR);
        settings.add(colorG);
        settings.add(colorB);
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return;
        }
        // With both target kinds off nothing would be drawn, so the scan is skipped as well.
        if (!players.getValue() && !mobs.getValue()) {
            return;
        }

        int maxRange = range.getValue();
        boolean useRangeFilter = rangeFilter.getValue();
        // Without the range filter the query still covers at least 64 blocks; with Range 12 and
        // the filter off, the box extends 64 in each direction.
        int queryRange = useRangeFilter ? maxRange : Math.max(maxRange, 64);
        long now = System.currentTimeMillis();

        // An empty cache forces a rescan on every frame, not just every 200 ms.
        if (now >= nextEntityScanAtMs
                || cachedEntities.isEmpty()
                || queryRange != cachedQueryRange
                || useRangeFilter != cachedRangeFilter) {
            cachedEntities.clear();
            // The query is an axis-aligned cube of half-width queryRange around the player. When
            // the filter is on, the per-entity check below trims it to the squared-distance limit.
            class_238 query = new class_238(
                    mc.field_1724.method_23317() - queryRange,
                    mc.field_1724.method_23318() - queryRange,
                    mc.field_1724.method_23321() - queryRange,
                    mc.field_1724.method_23317() + queryRange,
                    mc.field_1724.method_23318() + queryRange,
                    mc.field_1724.method_23321() + queryRange
            );
            // Only class_1309 entities for which method_5805 is true are kept, and the player is
            // passed as the excluded entity.
            cachedEntities.addAll(mc.field_1687.method_8333(mc.field_1724, query, entity -> entity instanceof class_1309 && entity.method_5805()));
            cachedQueryRange = queryRange;
            cachedRangeFilter = useRangeFilter;
            nextEntityScanAtMs = now + ENTITY_REFRESH_MS;
        }

        if (cachedEntities.isEmpty()) {
            return;
        }

        float r = colorR.getValue() / 255.0f;
        float g = colorG.getValue() / 255.0f;
        float b = colorB.getValue() / 255.0f;
        // Compared against method_5858 in the loop; Range 12 gives 144.
        double maxDistSq = (double) maxRange * maxRange;
        int passes = Math.max(1, thickness.getValue());
        double step = 0.0025;

        class_4587 matrices = context.matrixStack();
        class_243 cameraPos = context.camera().method_19326();
        matrices.method_22903();
        matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);

        for (class_1297 entity : cachedEntities) {
            if (entity == mc.field_1724) {
                continue;
            }
            // The type toggles are read again every frame, so changing them takes effect without
            // waiting for a rescan.
            if ((entity instanceof class_1657 && !players.getValue()) || (!(entity instanceof class_1657) && !mobs.getValue())) {
                continue;
            }
            if (rangeFilter.getValue() && mc.field_1724.method_5858(entity) > maxDistSq) {
                continue;
            }
            class_238 box = entity.method_5829();
            // Each pass grows the box by another 0.0025, so Thickness 3 draws boxes grown by 0,
            // 0.0025 and 0.005.
            for (int i = 0; i < passes; i++) {
                class_863.method_23102(matrices, context.consumers(), box.method_1014(step * i), r, g, b, 0.8f);
            }
        }
        matrices.method_22909();
    }
}
