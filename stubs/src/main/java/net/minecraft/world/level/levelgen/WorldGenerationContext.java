// Stand-in for Minecraft's net.minecraft.world.level.levelgen.WorldGenerationContext.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;

public class WorldGenerationContext {
    private final int minY;
    private final int height;

    public WorldGenerationContext(ChunkGenerator generator, LevelHeightAccessor level) {
        // The generator is ignored, whereas Minecraft also bounds these values by the generator's
        // minimum Y and depth.
        minY = level.getMinBuildHeight();
        height = level.getHeight();
    }

}
