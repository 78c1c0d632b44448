// Stand-in for Minecraft's World (class_1937): time, rain and thunder, blocks, entities and biome.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1922 {
    public final List<class_1297> entities = new ArrayList<>();
    public final List<class_2586> blockEntities = new ArrayList<>();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_5321<class_1937> registryKey;
    private final class_6880<class_1959> biome = class_6880.of(new class_1959(), new class_5321<>(class_2960.method_60656("plains")));
    private float rain;
    private float thunder;

    public class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    public abstract class_5217 method_28104();

    public void setWeather(float rain, float thunder) {
        this.rain = rain;
        this.thunder = thunder;
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    public Map<class_2338, class_2680> blocks() {
        return blocks;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public long method_8532() {
        return method_28104().method_217();
    }

    /**
     * The tick delta is ignored here, unlike the game, which blends last tick's rain level with
     * this tick's.
     */
    public float method_8430(float tickDelta) {
        return rain;
    }

    public float method_8478(float tickDelta) {
        return thunder;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * Every position gives the same plains biome here, unlike the game, which looks up the biome
     * at that position.
     */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().method_994(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && entity.method_5829().method_994(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    /**
     * Does nothing here; in the game a client world spawns the particle.
     */
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
    }
}
