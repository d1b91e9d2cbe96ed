// Stand-in for Minecraft's net.minecraft.server.level.ServerChunkCache.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.chunk.*;

public class ServerChunkCache {
    public final ServerLevel level;
    private final PoiManager poiManager;
    /**
     * Null until setGenerator runs, unlike Minecraft, where a chunk cache always has a generator.
     */
    private ChunkGenerator generator;
    private ChunkGeneratorStructureState generatorState;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
        this.poiManager = new PoiManager(level);
        // Until a caller sets one: the level's seed and the structure sets of its registries
        this.generatorState = new ChunkGeneratorStructureState(level.getSeed(), List.copyOf(level.registryAccess().registryOrThrow(Registries.STRUCTURE_SET).holders().toList()));
    }

    public PoiManager getPoiManager() { return poiManager; }
    public ChunkGenerator getGenerator() { return generator; }
    public ChunkGeneratorStructureState getGeneratorState() { return generatorState; }

    public void setGenerator(ChunkGenerator generator, ChunkGeneratorStructureState state) {
        this.generator = generator;
        this.generatorState = state;
    }
}
