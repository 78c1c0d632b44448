package com.module.visual;

import com.module.Category;
import com.taltarex.ModeSetting;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_8685;

@Environment(EnvType.CLIENT)
public class SkinChangerModule extends com.module.Module {
    private static SkinChangerModule INSTANCE;

    /**
     * Minecraft's nine default skins, each in its wide and its slim model. The first word,
     * lowercased, is the skin's file name and the second its model.
     */
    private final ModeSetting skin = new ModeSetting("Skin", "Steve Wide",
            "Steve Wide", "Steve Slim", "Alex Wide", "Alex Slim", "Ari Wide", "Ari Slim",
            "Efe Wide", "Efe Slim", "Kai Wide", "Kai Slim", "Makena Wide", "Makena Slim",
            "Noor Wide", "Noor Slim", "Sunny Wide", "Sunny Slim", "Zuri Wide", "Zuri Slim");

    public SkinChangerModule() {
        super("skin_changer", "Skin Changer", "Draws your own player with one of the default skins.", Category.GORSEL);
        INSTANCE = this;
        settings.add(skin);
    }

    /**
     * Returns null while the module is inactive, so the caller keeps the current skin. The chosen
     * skin brings its own model (wide or slim); the cape and elytra textures are kept from the
     * current skin.
     */
    public static class_8685 getSkin(class_8685 current) {
        SkinChangerModule instance = INSTANCE;
        if (instance == null || !instance.isActive() || current == null) {
            return null;
        }

        // For example, "Sunny Slim" gives textures/entity/player/slim/sunny.png.
        String[] choice = instance.skin.getValue().toLowerCase(Locale.ROOT).split(" ");
        String name = choice[0];
        String folder = choice[1];
        class_8685.class_7920 model = folder.equals("slim") ? class_8685.class_7920.field_41122 : class_8685.class_7920.field_41123;
        class_2960 texture = class_2960.method_60656("textures/entity/player/" + folder + "/" + name + ".png");
        // Default skins have no texture URL and count as secure.
        return new class_8685(texture, null, current.comp_1627(), current.comp_1628(), model, true);
    }
}
