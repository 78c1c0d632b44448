package com.taltarex;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Every value set is clamped to [min, max], so callers may step past either bound.
 */
@Environment(EnvType.CLIENT)
public class IntSetting extends Setting<Integer> {
    private final int min;
    private final int max;

    public IntSetting(String name, int defaultValue, int min, int max) {
        super(name, defaultValue);
        this.min = min;
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    @Override
    public void setValue(Integer value) {
        super.setValue(Math.max(min, Math.min(max, value)));
    }
}
