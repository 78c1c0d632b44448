/*
 * Draws a HUD label showing the distance from the player's interpolated method_5836 position to
 * the point of the client's current field_1765 hit result, recomputed each frame in onHudRender.
 * The boolean settings gate the label by hit type and by whether field_1886 is pressed. The size
 * setting scales the text, and the three color settings give its RGB color. The distance is shown
 * either with two decimals or rounded to a whole number.
 */
package com.module.pvp;

import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.elbelix.ColorUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_239;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ReachModule extends com.module.Module {
    private final BooleanSetting onlyAttack = new BooleanSetting("Only While Attacking", true);
    private final BooleanSetting entities = new BooleanSetting("Entities", true);
    private final BooleanSetting blocks = new BooleanSetting("Blocks", true);
    private final BooleanSetting decimal = new BooleanSetting("Decimals", true);
    private final BooleanSetting display = new BooleanSetting("Indicator", true);
    /**
     * Size 1 to 5 maps to a text scale of 0.85 to 1.25 in steps of 0.1 in onHudRender; the default
     * of 2 gives 0.95.
     */
    private final IntSetting size = new IntSetting("Size", 2, 1, 5);
    private final IntSetting colorR = new IntSetting("Color R", 255, 0, 255);
    private final IntSetting colorG = new IntSetting("Color G", 255, 0, 255);
    private final IntSetting colorB = new IntSetting("Color B", 255, 0, 255);

    public ReachModule() {
        super("reach_display", "Reach Indicator", "Shows the distance to the targeted block or entity.", Category.HUD);
        this.settings.add(this.onlyAttack);
        this.settings.add(this.entities);
        this.settings.add(this.blocks);
        this.settings.add(this.decimal);
        this.settings.add(this.display);
        this.settings.add(this.size);
        this.settings.add(this.colorR);
        this.settings.add(this.colorG);
        this.settings.add(this.colorB);
    }

    @Override
    public void onHudRender(class_332 context, float tickDelta) {
        // Both field_1724 and field_1690 are dereferenced below, so either being null ends the
        // frame here.
        if (!this.display.getValue() || this.mc.field_1724 == null || this.mc.field_1690 == null) {
            return;
        }
        class_239 target = this.mc.field_1765;
        // A null hit result, or one of type field_1333, leaves nothing to measure.
        if (target == null || target.method_17783() == class_239.class_240.field_1333) {
            return;
        }
        if (target.method_17783() == class_239.class_240.field_1331 && !this.entities.getValue()) {
            return;
        }
        if (target.method_17783() == class_239.class_240.field_1332 && !this.blocks.getValue()) {
            return;
        }
        // The only-while-attacking rule applies to field_1331 hits alone; field_1332 hits are
        // drawn whether or not field_1886 is pressed.
        if (target.method_17783() == class_239.class_240.field_1331 && this.onlyAttack.getValue() && !this.mc.field_1690.field_1886.method_1434()) {
            return;
        }
        // Passing tickDelta interpolates the player's position between ticks, so the value changes
        // smoothly from frame to frame instead of jumping once per tick.
        double distance = this.mc.field_1724.method_5836(tickDelta).method_1022(target.method_17784());
        String text = this.decimal.getValue() ? this.formatDistance(distance) + " m" : Math.round(distance) + " m";
        // Example: size 3 gives 0.85 + 2 * 0.1 = 1.05.
        float scale = 0.85f + (this.size.getValue() - 1) * 0.1f;
        int color = ColorUtil.rgb(this.colorR.getValue(), this.colorG.getValue(), this.colorB.getValue());
        int width = this.mc.field_1772.method_1727(text);
        // The width is scaled before it is halved, so the scaled label stays centered; e.g. width
        // 40 at scale 1.05 shifts it 21 pixels left of center. The label sits 18 pixels below the
        // vertical center.
        int x = context.method_51421() / 2 - Math.round(width * scale / 2.0f);
        int y = context.method_51443() / 2 + 18;
        // The push and the matching pop at the end keep the translate and scale local to this
        // label; drawing at 0,0 then lands at x,y.
        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0f);
        context.method_51448().method_22905(scale, scale, 1.0f);
        context.method_25303(this.mc.field_1772, text, 0, 0, color);
        context.method_51448().method_22909();
    }

    private String formatDistance(double value) {
        // Rounding to whole hundredths first lets the carry happen before the split; e.g. 3.456
        // gives 346, so whole is 3 and frac is 46 ("3.46"), while 3.07 gives frac 7, which is
        // padded to "3.07".
        int hundredths = (int)Math.round(value * 100.0);
        int whole = hundredths / 100;
        int frac = Math.abs(hundredths % 100);
        return frac < 10 ? whole + ".0" + frac : whole + "." + frac;
    }
}
