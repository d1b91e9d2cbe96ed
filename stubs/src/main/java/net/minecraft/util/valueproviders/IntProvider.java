// Stand-in for Minecraft's net.minecraft.util.valueproviders.IntProvider.
package net.minecraft.util.valueproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    public static Codec<IntProvider> codec(int min, int max) {
        return Codec.INT.listOf().comapFlatMap(l -> {
            if (l.size() != 2 || l.get(0) > l.get(1)) return DataResult.error(() -> "Expected [min, max], got " + l);
            if (l.get(0) < min || l.get(1) > max) return DataResult.error(() -> "Value provider too low or high: [" + min + "-" + max + "]");
            return DataResult.success(l.get(0).equals(l.get(1)) ? ConstantInt.of(l.get(0)) : UniformInt.of(l.get(0), l.get(1)));
        }, p -> List.of(p.getMinValue(), p.getMaxValue()));
    }

    public abstract int sample(RandomSource r);
    public abstract int getMinValue();
    public abstract int getMaxValue();
}
