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
     * The option names, lowercased, are the file names of Minecraft's default skins.
     */
    private final ModeSetting skin = new ModeSetting("Skin", "Steve",
            "Steve", "Alex", "Ari", "Efe", "Kai", "Makena", "Noor", "Sunny", "Zuri");

    public SkinChangerModule() {
        super("skin_changer", "Skin Changer", "Draws your own player with one of the default skins.", Category.GORSEL);
        INSTANCE = this;
        settings.add(skin);
    }

    /**
     * Returns null while the module is inactive, so the caller keeps the current skin. The renderer
     * for a player is picked by the model of the player's own skin, so the chosen skin uses the
     * same model (wide or slim) and the texture made for it. The cape and elytra textures are
     * kept from the current skin.
     */
    public static class_8685 getSkin(class_8685 current) {
        SkinChangerModule instance = INSTANCE;
        if (instance == null || !instance.isActive() || current == null) {
            return null;
        }

        class_8685.class_7920 model = current.comp_1629();
        String folder = model == class_8685.class_7920.field_41122 ? "slim" : "wide";
        // For example, "Sunny" on a slim player gives textures/entity/player/slim/sunny.png.
        String name = instance.skin.getValue().toLowerCase(Locale.ROOT);
        class_2960 texture = class_2960.method_60656("textures/entity/player/" + folder + "/" + name + ".png");
        // Default skins have no texture URL and count as secure.
        return new class_8685(texture, null, current.comp_1627(), current.comp_1628(), model, true);
    }
}
