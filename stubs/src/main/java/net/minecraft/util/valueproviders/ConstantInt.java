// Stand-in for Minecraft's net.minecraft.util.valueproviders.ConstantInt.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class ConstantInt extends IntProvider {
    private final int value;

    private ConstantInt(int value) { this.value = value; }

    public static ConstantInt of(int v) { return new ConstantInt(v); }

    @Override public int sample(RandomSource r) { return value; }
    @Override public int getMinValue() { return value; }
    @Override public int getMaxValue() { return value; }
}
