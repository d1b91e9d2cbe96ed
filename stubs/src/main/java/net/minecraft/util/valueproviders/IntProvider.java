// Stand-in for Minecraft's net.minecraft.util.valueproviders.IntProvider.
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    /**
     * Ignores min and max, unlike Minecraft, which rejects providers whose range falls outside
     * them.
     */
    public static Codec<IntProvider> codec(int min, int max) {
        Codec<IntProvider> uniform = Codec.STRING.dispatch(p -> "minecraft:uniform", t -> RecordCodecBuilder.<IntProvider>mapCodec(i -> i.group(Codec.INT.fieldOf("min_inclusive").forGetter(p -> p.getMinValue()),
                Codec.INT.fieldOf("max_inclusive").forGetter(p -> p.getMaxValue())).apply(i, UniformInt::of)));
        return Codec.raw((o, p) -> p instanceof ConstantInt ? Codec.INT.encodeStart(o, p.getMinValue()) : uniform.encodeStart(o, p),
                (o, t) -> Codec.INT.parse(o, t).isSuccess() ? Codec.INT.parse(o, t).<IntProvider>map(ConstantInt::of) : uniform.parse(o, t));
    }

    public abstract int sample(RandomSource r);
    public abstract int getMinValue();
    public abstract int getMaxValue();
}
