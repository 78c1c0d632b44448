/*
 * Decides, per entity and camera position, whether that entity's rendering should be skipped.
 * shouldCull is called statically through INSTANCE. It first exempts a few entities, then compares
 * squared distance against the Distance setting after SehirFpsModule.adjustEntityDistance has
 * rescaled it. Only beyond that range do the per-type toggles decide. An entity within range is
 * never culled, whatever its type.
 */
package com.module.performance;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1676;

/**
 * Skips rendering of distant entities, selectable by entity type.
 */
@Environment(EnvType.CLIENT)
public class EntityCullingModule extends com.module.Module {

    private static EntityCullingModule INSTANCE;

    private final BooleanSetting players = new BooleanSetting("Players", false);
    private final BooleanSetting mobs = new BooleanSetting("Mobs", true);
    private final BooleanSetting items = new BooleanSetting("Items", true);
    private final BooleanSetting projectiles = new BooleanSetting("Projectiles", true);
    private final IntSetting distance = new IntSetting("Distance", 48, 16, 160);

    public EntityCullingModule() {
        super("entity_culling", "Entity Culling", "Skips rendering distant entities that are not needed.", Category.PERFORMANS);
        INSTANCE = this;
        settings.add(players);
        settings.add(mobs);
        settings.add(items);
        settings.add(projectiles);
        settings.add(distance);
    }

    public static boolean shouldCull(class_1297 entity, double cameraX, double cameraY, double cameraZ) {
        EntityCullingModule module = INSTANCE;
        if (module == null || !module.isActive() || module.mc.field_1724 == null || entity == null) {
            return false;
        }
        // The client's field_1724, the entity from method_1560 and field_1692 are never culled.
        if (entity == module.mc.field_1724 || entity == module.mc.method_1560() || entity == module.mc.field_1692) {
            return false;
        }

        // Squared distances avoid a square root, so the limit is squared to match. Example:
        // Distance 48 outside a dense area gives a limit of 2304, so an entity 50 away (2500) goes
        // on to the type checks.
        double distanceSq = entity.method_5649(cameraX, cameraY, cameraZ);
        double adaptiveDistance = SehirFpsModule.adjustEntityDistance(module.distance.getValue(), entity);
        double limitSq = adaptiveDistance * adaptiveDistance;
        if (distanceSq <= limitSq) {
            return false;
        }

        // Order matters: class_1657 is tested first, then class_1542 and class_1676. Only after
        // those does class_1309 fall under Mobs. An entity matching none of these is never culled.
        if (entity instanceof class_1657) {
            return module.players.getValue();
        }
        if (entity instanceof class_1542) {
            return module.items.getValue();
        }
        if (entity instanceof class_1676) {
            return module.projectiles.getValue();
        }
        return entity instanceof class_1309 && module.mobs.getValue();
    }
}
