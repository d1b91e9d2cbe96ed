// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Optional;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;

public class RandomSpreadStructurePlacement extends StructurePlacement {
    private final int spacing;
    private final int separation;
    private final RandomSpreadType spreadType;

    public RandomSpreadStructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt, Optional<ExclusionZone> exclusionZone, int spacing, int separation, RandomSpreadType spreadType) {
        super(locateOffset, frequencyReductionMethod, frequency, salt, exclusionZone);
        this.spacing = spacing;
        this.separation = separation;
        this.spreadType = spreadType;
    }

    public int spacing() {
        return spacing;
    }

    public int separation() {
        return separation;
    }

    public RandomSpreadType spreadType() {
        return spreadType;
    }

    public ChunkPos getPotentialStructureChunk(long seed, int regionX, int regionZ) {
        int x = Math.floorDiv(regionX, spacing);
        int z = Math.floorDiv(regionZ, spacing);
        RandomSource random = new LegacyRandomSource(x * 341873128712L + z * 132897987541L + seed + salt());
        int limit = spacing - separation;
        int dx = spreadType.evaluate(random, limit);
        int dz = spreadType.evaluate(random, limit);
        return new ChunkPos(x * spacing + dx, z * spacing + dz);
    }

    @Override
    protected boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z) {
        ChunkPos pos = getPotentialStructureChunk(state.getLevelSeed(), x, z);
        return pos.x == x && pos.z == z;
    }
}
