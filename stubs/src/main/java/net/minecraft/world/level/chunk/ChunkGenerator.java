// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGenerator.
package net.minecraft.world.level.chunk;

import java.util.function.IntBinaryOperator;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.*;

public class ChunkGenerator {
    private final BiomeSource biomeSource;
    private final IntBinaryOperator surface;

    public ChunkGenerator(BiomeSource biomeSource, IntBinaryOperator surface) {
        this.biomeSource = biomeSource;
        this.surface = surface;
    }

    public BiomeSource getBiomeSource() {
        return biomeSource;
    }

    /**
     * Only the surface function decides the height, whereas Minecraft's generators use the
     * heightmap type, level and random state, all ignored here.
     */
    public int getBaseHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return surface.applyAsInt(x, z);
    }

    public int getFirstFreeHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return getBaseHeight(x, z, type, level, random);
    }

    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        return getBaseHeight(x, z, type, level, random) - 1;
    }
}
