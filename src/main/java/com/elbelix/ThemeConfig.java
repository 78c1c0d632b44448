/*
 * Mutable settings Gson reads and writes; defaults are the gold theme, flow background and RGB
 * 255/200/80.
 */
package com.elbelix;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ThemeConfig {
    public String themeId = ThemePreset.GOLD.id;
    public String backgroundStyleId = BackgroundStyle.AKIS.id;
    public int rgbR = 255;
    public int rgbG = 200;
    public int rgbB = 80;
}
