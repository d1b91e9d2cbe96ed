// Stand-in for Minecraft's net.minecraft.world.level.levelgen.heightproviders.ConstantHeight.
package net.minecraft.world.level.levelgen.heightproviders;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.*;

public class ConstantHeight extends HeightProvider {
    private final VerticalAnchor value;

    private ConstantHeight(VerticalAnchor value) {
        this.value = value;
    }

    public static ConstantHeight of(VerticalAnchor value) {
        return new ConstantHeight(value);
    }

    public VerticalAnchor getValue() {
        return value;
    }

    @Override
    public int sample(RandomSource random, WorldGenerationContext context) {
        return value.resolveY(context);
    }
}
