// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkGeneratorStructureState.
package net.minecraft.world.level.chunk;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class ChunkGeneratorStructureState {
    private final long seed;
    private final List<Holder<StructureSet>> sets;

    public ChunkGeneratorStructureState(long seed, List<Holder<StructureSet>> sets) {
        this.seed = seed;
        this.sets = sets;
    }

    public long getLevelSeed() {
        return seed;
    }

    public boolean hasStructureChunkInRange(Holder<StructureSet> set, int x, int z, int range) {
        for (int i = x - range; i <= x + range; i++)
            for (int j = z - range; j <= z + range; j++)
                if (set.isBound() && set.value().placement().isStructureChunk(this, i, j)) return true;
        return false;
    }

    public List<StructurePlacement> getPlacementsForStructure(Holder<Structure> structure) {
        return sets.stream().map(Holder::value)
                .filter(s -> s.structures().stream().anyMatch(e -> e.structure().value() == structure.value()))
                .map(StructureSet::placement).toList();
    }
}
