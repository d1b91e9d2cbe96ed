// Stand-in for Minecraft's net.minecraft.world.level.levelgen.LegacyRandomSource.
package net.minecraft.world.level.levelgen;

import java.util.Random;
import net.minecraft.util.*;

public class LegacyRandomSource implements RandomSource {
    private final Random random;

    public LegacyRandomSource(long seed) { random = new Random(seed); }

    @Override public RandomSource fork() { return new LegacyRandomSource(nextLong()); }

    @Override
    public PositionalRandomFactory forkPositional() {
        long seed = nextLong();
        return new PositionalRandomFactory() {
            @Override public RandomSource at(int x, int y, int z) { return new LegacyRandomSource(Mth.getSeed(x, y, z) ^ seed); }
            @Override public RandomSource fromHashOf(String s) { return new LegacyRandomSource(s.hashCode() ^ seed); }
        };
    }

    @Override public void setSeed(long seed) { random.setSeed(seed); }
    @Override public int nextInt() { return random.nextInt(); }
    @Override public int nextInt(int bound) { return random.nextInt(bound); }
    @Override public long nextLong() { return random.nextLong(); }
    @Override public boolean nextBoolean() { return random.nextBoolean(); }
    @Override public float nextFloat() { return random.nextFloat(); }
    @Override public double nextDouble() { return random.nextDouble(); }
    @Override public double nextGaussian() { return random.nextGaussian(); }
}
