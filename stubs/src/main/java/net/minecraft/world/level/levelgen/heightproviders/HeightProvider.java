// Stand-in for Minecraft's net.minecraft.world.level.levelgen.heightproviders.HeightProvider.
package net.minecraft.world.level.levelgen.heightproviders;

import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.*;

public abstract class HeightProvider {
    /**
     * Only constant heights round-trip, whereas Minecraft also dispatches on a type field for
     * other providers.
     */
    public static final Codec<HeightProvider> CODEC = VerticalAnchor.CODEC.xmap(ConstantHeight::of, h -> ((ConstantHeight) h).getValue());

    public abstract int sample(RandomSource random, WorldGenerationContext context);
}
