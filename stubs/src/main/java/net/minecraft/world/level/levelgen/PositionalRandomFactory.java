// Stand-in for Minecraft's net.minecraft.world.level.levelgen.PositionalRandomFactory.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public interface PositionalRandomFactory {
    RandomSource at(int x, int y, int z);
    RandomSource fromHashOf(String s);

    default RandomSource at(BlockPos p) { return at(p.getX(), p.getY(), p.getZ()); }
}
