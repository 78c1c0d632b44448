// Stand-in for Fabric Loader: the launch. Applies the mixin configs that fabric.mod.json lists
// to every class loaded afterwards (through a Java agent, no class loader of its own), then
// creates each "client" entrypoint and calls onInitializeClient().
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Call {@link #launch()} before any class that a mixin targets is loaded: a class loaded earlier
 * stays unmixed.
 *
 * <p>Mixin errors: the JVM ignores exceptions thrown by a ClassFileTransformer and would load the
 * class unmixed. So the transformer prints the error, remembers it, and hands the JVM broken bytes
 * instead, so that loading that class fails (ClassFormatError) rather than running without its
 * mixins. launch() loads (without initializing) every mixin target before the entrypoints and
 * throws the first remembered error, so a bad mixin (e.g. a missing target method) fails the launch.
 */
public final class FabricLauncher {
    private static final ClassLoader LOADER = FabricLauncher.class.getClassLoader();
    /** Not a class file: defining it fails, so a class whose mixins failed cannot be used. */
    private static final byte[] FAILED_CLASS = {0, 0, 0, 0};
    /** Packages never handed to Mixin: the JDK, Mixin itself and the libraries. */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/",
        "com/google/", "net/bytebuddy/", "org/junit/", "org/opentest4j/", "org/apiguardian/",
        "org/apache/maven/", "org/joml/", "org/lwjgl/", "net/fabricmc/loader/"
    };

    private static boolean launched;
    private static volatile Throwable mixinError;

    private FabricLauncher() {
    }

    /** Boots Mixin, applies the mod's mixin configs and runs its client entrypoints; a second call does nothing. */
    public static synchronized void launch() {
        if (launched) {
            return;
        }
        launched = true;
        Instrumentation instrumentation = ByteBuddyAgent.install();
        Set<String> loadedBefore = new HashSet<>();
        for (Class<?> c : instrumentation.getAllLoadedClasses()) {
            loadedBefore.add(c.getName());
        }

        MixinBootstrap.init();
        JsonObject mod = readModJson();
        if (mod.has("mixins")) {
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(entry.isJsonObject()
                        ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            }
        }
        List<Config> configs = new ArrayList<>(Mixins.getConfigs());  // Mixin empties this set on selecting them
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinServiceStandIn service = (MixinServiceStandIn) MixinService.getService();
        service.gotoDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (name == null || redefined != null || skipped(name)) {
                    return null;
                }
                String className = name.replace('/', '.');
                try {
                    byte[] result = transformer.transformClassBytes(className, className, bytes);
                    return result == bytes ? null : result;
                } catch (Throwable t) {
                    System.err.println("[FabricLauncher] Mixin failed on " + className
                            + "; the class will not load:");
                    t.printStackTrace();
                    if (mixinError == null) {
                        mixinError = t;
                    }
                    return FAILED_CLASS;
                }
            }
        });

        // Load every mixin target now, so that a bad mixin fails the launch and not some later use.
        transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(), "");  // selects the configs
        for (Config config : configs) {
            for (String target : config.getConfig().getTargets()) {
                String className = target.replace('/', '.');
                if (loadedBefore.contains(className)) {
                    fail(new IllegalStateException("Mixin target " + className
                            + " was loaded before FabricLauncher.launch() and stays unmixed"));
                }
                try {
                    Class.forName(className, false, LOADER);
                } catch (Throwable t) {
                    fail(t);
                }
            }
        }
        failOnMixinError();

        if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has("client")) {
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                try {
                    ((ClientModInitializer) Class.forName(entry.getAsString(), true, LOADER)
                            .getDeclaredConstructor().newInstance()).onInitializeClient();
                } catch (Throwable t) {
                    fail(new IllegalStateException("Entrypoint " + entry.getAsString() + " failed", t));
                }
            }
        }
        failOnMixinError();
    }

    private static boolean skipped(String internalName) {
        for (String prefix : SKIPPED) {
            if (internalName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject readModJson() {
        try (InputStream in = LOADER.getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json not found on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
    }

    /** Throws the first remembered mixin error, with t attached, or t itself if there is none. */
    private static void fail(Throwable t) {
        if (mixinError != null) {
            if (t != mixinError) {
                mixinError.addSuppressed(t);
            }
            failOnMixinError();
        }
        if (t instanceof RuntimeException e) {
            throw e;
        }
        if (t instanceof Error e) {
            throw e;
        }
        throw new IllegalStateException(t);
    }

    private static void failOnMixinError() {
        if (mixinError != null) {
            Throwable root = mixinError;
            while (root.getCause() != null) {
                root = root.getCause();
            }
            throw new IllegalStateException("Mixin failed: " + root, mixinError);
        }
    }
}
