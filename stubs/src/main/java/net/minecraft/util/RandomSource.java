// Stand-in for Minecraft's net.minecraft.util.RandomSource.
package net.minecraft.util;

import net.minecraft.world.level.levelgen.*;

public interface RandomSource {
    static RandomSource create() { return create(System.nanoTime() ^ 0x5DEECE66DL * Thread.currentThread().threadId()); }
    static RandomSource create(long seed) { return new LegacyRandomSource(seed); }

    RandomSource fork();
    PositionalRandomFactory forkPositional();
    void setSeed(long seed);
    int nextInt();
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();

    /**
     * Lacks Minecraft's IllegalArgumentException when lo is not below hi.
     */
    default int nextInt(int lo, int hi) { return lo + nextInt(hi - lo); }
}
