/*
 * Shows a HUD grid of key cells labelled W, A, S, D, SPACE, LMB and RMB, lit while the matching
 * mc.field_1690 binding reports pressed, plus click counts per mouse button. recordMouseClick
 * timestamps clicks into two deques through the static INSTANCE, and onTick prunes entries older
 * than one second, so each deque's size is the count shown. updateBounds and renderComponent both
 * call updateLayoutIfNeeded first, so keySize and gap are set before any size or position is
 * computed.
 */
package com.module.basic;

import com.dorsator.HudModule;
import com.module.Category;
import com.taltarex.BooleanSetting;
import com.taltarex.IntSetting;
import com.elbelix.ColorUtil;
import com.elbelix.ThemeManager;
import com.elbelix.ThemePreset;
import com.util.TextFitUtil;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class KeystrokesModule extends HudModule {
    private static KeystrokesModule INSTANCE;

    private final BooleanSetting wasd = new BooleanSetting("WASD", true);
    private final BooleanSetting mouse = new BooleanSetting("Mouse", true);
    private final BooleanSetting cps = new BooleanSetting("CPS", true);
    private final BooleanSetting space = new BooleanSetting("Space", false);
    private final IntSetting size = new IntSetting("Size", 1, 1, 3);
    /**
     * Timestamps are appended at the back, so the oldest sits at the front, where prune removes
     * entries.
     */
    private final Deque<Long> leftClicks = new ArrayDeque<>();
    private final Deque<Long> rightClicks = new ArrayDeque<>();
    private int keySize;
    private int gap;
    /**
     * Starts at -1, which no Size value matches, so the first layout call always computes keySize
     * and gap.
     */
    private int lastSizeValue = -1;

    public KeystrokesModule() {
        super("keystrokes_hud", "Keystrokes", "Shows movement keys and mouse input in a HUD panel.", Category.HUD, "hud.keystrokes", 8, 88);
        INSTANCE = this;
        settings.add(wasd);
        settings.add(mouse);
        settings.add(cps);
        settings.add(space);
        settings.add(size);
    }

    /**
     * Button 0 counts as left and 1 as right. Other buttons are ignored, and nothing is recorded
     * before a module exists.
     */
    public static void recordMouseClick(int button) {
        KeystrokesModule module = INSTANCE;
        if (module == null) return;
        long now = System.currentTimeMillis();
        if (button == 0) {
            module.leftClicks.addLast(now);
        } else if (button == 1) {
            module.rightClicks.addLast(now);
        }
    }

    @Override
    public void onTick() {
        // Pruning happens only here, so between ticks the counts can include clicks slightly older
        // than a second.
        long now = System.currentTimeMillis();
        prune(leftClicks, now);
        prune(rightClicks, now);
    }

    @Override
    protected void updateBounds(class_332 context, boolean editor) {
        updateLayoutIfNeeded();

        // Three key columns and two gaps wide, e.g. keySize 11 and gap 2 give 37.
        int blockWidth = keySize * 3 + gap * 2;
        int blockHeight = 0;
        if (wasd.getValue()) {
            blockHeight += keySize * 2 + gap * 2;
        }
        if (space.getValue()) {
            blockHeight += keySize + gap;
        }
        if (mouse.getValue()) {
            blockHeight += keySize + gap;
        }

        // With WASD and mouse on at keySize 11 and gap 2, the height is 26 + 13 = 39. The max
        // keeps at least one key's height when all rows are off.
        setSize(blockWidth, Math.max(keySize, blockHeight));
    }

    @Override
    protected void renderComponent(class_332 context, float tickDelta, boolean editor) {
        updateLayoutIfNeeded();
        ThemePreset theme = ThemeManager.getPreset();
        int accent = ThemeManager.getAccentColor();
        int blockWidth = getWidth();
        int currentY = 0;

        if (wasd.getValue()) {
            // The last previewState argument picks which keys the editor shows as pressed: W, D
            // and LMB.
            drawKey(context, keySize + gap, currentY, "W", previewState(editor, mc.field_1690 != null && mc.field_1690.field_1894.method_1434(), true), theme, accent);
            drawKey(context, 0, currentY + keySize + gap, "A", previewState(editor, mc.field_1690 != null && mc.field_1690.field_1913.method_1434(), false), theme, accent);
            drawKey(context, keySize + gap, currentY + keySize + gap, "S", previewState(editor, mc.field_1690 != null && mc.field_1690.field_1881.method_1434(), false), theme, accent);
            drawKey(context, (keySize + gap) * 2, currentY + keySize + gap, "D", previewState(editor, mc.field_1690 != null && mc.field_1690.field_1849.method_1434(), true), theme, accent);
            currentY += keySize * 2 + gap * 2;
        }

        if (space.getValue()) {
            drawWideKey(context, 0, currentY, blockWidth, "SPACE", previewState(editor, mc.field_1690 != null && mc.field_1690.field_1903.method_1434(), false), theme, accent);
            currentY += keySize + gap;
        }

        if (mouse.getValue()) {
            // Splits the row around one gap, giving any odd pixel to the right, e.g. width 37 and
            // gap 2 give 17 and 18.
            int lmbWidth = (blockWidth - gap) / 2;
            int rmbWidth = blockWidth - lmbWidth - gap;
            drawWideKey(context, 0, currentY, lmbWidth, "LMB", previewState(editor, mc.field_1690 != null && mc.field_1690.field_1886.method_1434(), true), theme, accent);
            drawWideKey(context, lmbWidth + gap, currentY, rmbWidth, "RMB", previewState(editor, mc.field_1690 != null && mc.field_1690.field_1904.method_1434(), false), theme, accent);

            if (cps.getValue()) {
                // The editor shows 7 and 5. The text is fitted to each key's width minus 4.
                String leftCpsText = TextFitUtil.fit(String.valueOf(editor ? 7 : leftClicks.size()), mc.field_1772, lmbWidth - 4);
                String rightCpsText = TextFitUtil.fit(String.valueOf(editor ? 5 : rightClicks.size()), mc.field_1772, rmbWidth - 4);
                int leftTextWidth = mc.field_1772.method_1727(leftCpsText);
                int rightTextWidth = mc.field_1772.method_1727(rightCpsText);
                // Centres each count over its key. The left x is clamped at 0 when the text is
                // wider than the key.
                int leftTextX = Math.max(0, (lmbWidth / 2) - (leftTextWidth / 2));
                int rightTextX = Math.max(0, lmbWidth + gap + (rmbWidth / 2) - (rightTextWidth / 2));
                context.method_25303(mc.field_1772, leftCpsText, leftTextX, currentY + 4, theme.textPrimary);
                context.method_25303(mc.field_1772, rightCpsText, rightTextX, currentY + 4, theme.textPrimary);
            }
        }
    }

    private void updateLayoutIfNeeded() {
        int value = size.getValue();
        if (value == lastSizeValue) return;
        lastSizeValue = value;
        // Example at Size 1: 15 * 0.62 = 9.3 truncates to 9 and is raised to the floor of 11,
        // while the gap 1.24 -> 1 is raised to 2.
        double scale = 0.62F + (value - 1) * 0.08F;
        keySize = Math.max(11, (int) (15.0 * scale));
        gap = Math.max(2, (int) (2.0 * scale));
    }

    private boolean previewState(boolean editor, boolean actualState, boolean previewState) {
        // The real state always wins. The editor only adds the chosen preview highlight on top.
        return actualState || (editor && previewState);
    }

    private void drawKey(class_332 context, int x, int y, String label, boolean pressed, ThemePreset theme, int accent) {
        int color = pressed ? ColorUtil.withAlpha(accent, 204) : ColorUtil.withAlpha(theme.header, 176);
        context.method_25294(x, y, x + keySize, y + keySize, color);
        context.method_25294(x, y + keySize - 1, x + keySize, y + keySize, ColorUtil.withAlpha(accent, pressed ? 144 : 64));
        // Label is centred within the square by halving both the key size and the text size.
        int textX = x + keySize / 2 - mc.field_1772.method_1727(label) / 2;
        int textY = y + keySize / 2 - mc.field_1772.field_2000 / 2;
        context.method_25303(mc.field_1772, label, textX, textY, theme.textPrimary);
    }

    private void drawWideKey(class_332 context, int x, int y, int width, String label, boolean pressed, ThemePreset theme, int accent) {
        int color = pressed ? ColorUtil.withAlpha(accent, 204) : ColorUtil.withAlpha(theme.header, 176);
        context.method_25294(x, y, x + width, y + keySize, color);
        context.method_25294(x, y + keySize - 1, x + width, y + keySize, ColorUtil.withAlpha(accent, pressed ? 144 : 64));
        // mouse keys get no label; the CPS counts are drawn over them instead
        if (!label.contains("LMB") && !label.contains("RMB")) {
            int textX = x + width / 2 - mc.field_1772.method_1727(label) / 2;
            int textY = y + keySize / 2 - mc.field_1772.field_2000 / 2;
            context.method_25303(mc.field_1772, label, textX, textY, theme.textPrimary);
        }
    }

    private void prune(Deque<Long> deque, long now) {
        // Entries exactly 1000 ms old are kept. Only older ones are dropped.
        while (!deque.isEmpty() && now - deque.peekFirst() > 1000L) {
            deque.removeFirst();
        }
    }
}
