/*
 * Draws a text label above each living entity within 32 blocks of the player, built from its name
 * and, optionally, its health, armour and distance. refreshCacheIfNeeded rebuilds the entity list
 * and the labels, keyed by method_5628. It does this at most every 200 ms, or at once when a
 * toggle changes or the list is empty. onWorldRender then places each cached label, rotated with
 * the camera. Label text, distance included, can be up to 200 ms old between refreshes.
 */
package com.module.pvp;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_327;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public class NametagModule extends com.module.Module {

    private static final long ENTITY_REFRESH_MS = 200;

    private final BooleanSetting showHealth = new BooleanSetting("Health", true);
    private final BooleanSetting showArmor = new BooleanSetting("Armor", true);
    private final BooleanSetting showDistance = new BooleanSetting("Distance", true);
    private final BooleanSetting background = new BooleanSetting("Background", true);
    private final IntSetting size = new IntSetting("Size", 2, 1, 5);

    /**
     * The entity list and the label map are always cleared and refilled together, so each cached
     * entity has a label keyed by its method_5628 value.
     */
    private final List<class_1309> cachedEntities = new ArrayList<>();
    private final Map<Integer, String> cachedLabels = new HashMap<>();
    /**
     * A single builder is reused for every label; buildLabel resets its length before appending.
     */
    private final StringBuilder labelBuilder = new StringBuilder(32);
    private long nextRefreshAtMs = 0;
    /**
     * These are the toggle values the current labels were built with; any mismatch forces a
     * rebuild.
     */
    private boolean cachedShowHealth = true;
    private boolean cachedShowArmor = true;
    private boolean cachedShowDistance = true;

    public NametagModule() {
        super("name_tags", "Name Tags", "Extends name tags with extra information.", Category.SAVAS);
        addLegacyId("Isim Plakasi");
        settings.add(showHealth);
        settings.add(showArmor);
        settings.add(showDistance);
        settings.add(background);
        settings.add(size);
    }

    @Override
    public void onWorldRender(WorldRenderContext context) {
        if (mc.field_1724 == null || mc.field_1687 == null) {
            return;
        }

        class_4587 matrices = context.matrixStack();
        class_243 cameraPos = context.camera().method_19326();
        refreshCacheIfNeeded();
        if (cachedEntities.isEmpty()) {
            return;
        }

        // Size 1 to 5 maps to a scale of 0.02 to 0.04 in steps of 0.005; the default of 2 gives
        // 0.025.
        float scale = 0.02f + (size.getValue() - 1) * 0.005f;
        for (class_1309 entity : cachedEntities) {
            // An entity cached up to 200 ms ago may have stopped passing method_5805 since then,
            // so the check is repeated here.
            if (!entity.method_5805()) {
                continue;
            }
            String label = cachedLabels.get(entity.method_5628());
            if (label == null || label.isEmpty()) {
                continue;
            }

            // The matrix stack holds the camera's rotation, not its position, so each label is
            // placed relative to the camera.
            double x = entity.method_23317() - cameraPos.field_1352;
            // The label sits 0.6 above the entity's Y plus its method_17682 value.
            double y = entity.method_23318() + entity.method_17682() + 0.6 - cameraPos.field_1351;
            double z = entity.method_23321() - cameraPos.field_1350;

            matrices.method_22903();
            matrices.method_22904(x, y, z);
            // Applies the camera rotation, then a scale that is negative on X and Y, which mirrors
            // both of those axes for the text.
            matrices.method_22907(context.camera().method_23767());
            matrices.method_22905(-scale, -scale, scale);

            int color = 0xFFFFFFFF;
            int width = mc.field_1772.method_1727(label);
            // When Background is off, 0 is passed as the background colour.
            int backgroundColor = background.getValue() ? 0x66000000 : 0;
            int light = 0xF000F0;

            // Drawing starts at minus half the text width, so the label is centred horizontally
            // over the entity.
            mc.field_1772.method_27521(label, -width / 2.0f, 0.0f, color, false, matrices.method_23760().method_23761(),
                    context.consumers(), class_327.class_6415.field_33994, backgroundColor, light);
            matrices.method_22909();
        }
    }

    private void refreshCacheIfNeeded() {
        long now = System.currentTimeMillis();
        boolean showHealthValue = showHealth.getValue();
        boolean showArmorValue = showArmor.getValue();
        boolean showDistanceValue = showDistance.getValue();
        boolean settingsChanged = showHealthValue != cachedShowHealth
                || showArmorValue != cachedShowArmor
                || showDistanceValue != cachedShowDistance;
        // The rebuild is skipped only when no toggle has changed, the 200 ms window has not passed
        // and the list is not empty.
        if (!settingsChanged && now < nextRefreshAtMs && !cachedEntities.isEmpty()) {
            return;
        }
        cachedShowHealth = showHealthValue;
        cachedShowArmor = showArmorValue;
        cachedShowDistance = showDistanceValue;

        cachedEntities.clear();
        cachedLabels.clear();
        // Candidates are class_1309 entities inside the player's bounds grown by 32, excluding the
        // player and any entity for which method_5805 is false.
        cachedEntities.addAll(mc.field_1687.method_8390(class_1309.class, mc.field_1724.method_5829().method_1014(32), entity -> entity.method_5805() && entity != mc.field_1724));
        for (class_1309 entity : cachedEntities) {
            cachedLabels.put(entity.method_5628(), buildLabel(entity));
        }
        nextRefreshAtMs = now + ENTITY_REFRESH_MS;
    }

    private String buildLabel(class_1309 entity) {
        labelBuilder.setLength(0);
        labelBuilder.append(entity.method_5477().getString());
        if (showHealth.getValue()) {
            // Health is rounded to a whole number, so 17.6 shows as 18.
            labelBuilder.append(" | HP ").append(Math.round(entity.method_6032()));
        }
        if (showArmor.getValue()) {
            labelBuilder.append(" | Armor ").append(entity.method_6096());
        }
        if (showDistance.getValue() && mc.field_1724 != null) {
            labelBuilder.append(" | ").append(formatDistance(mc.field_1724.method_5739(entity))).append("m");
        }
        return labelBuilder.toString();
    }

    /**
     * Rounds to one decimal place by working in tenths: 12.345 becomes 123 tenths, which prints as
     * 12.3.
     */
    private String formatDistance(double value) {
        int tenths = (int) Math.round(value * 10.0);
        int whole = tenths / 10;
        int frac = Math.abs(tenths % 10);
        return whole + "." + frac;
    }
}
