// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.placement.StructurePlacement.
package net.minecraft.world.level.levelgen.structure.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/**
 * The codec writes every placement as random_spread and reads any type as one, with offset,
 * frequency and spread type fixed, where the game dispatches by placement type.
 */
public abstract class StructurePlacement {
    /** Random spread: the fields the mod sets. */
    public static final Codec<StructurePlacement> CODEC = Codec.STRING.dispatch(p -> "minecraft:random_spread", t -> RecordCodecBuilder.<RandomSpreadStructurePlacement>mapCodec(i -> i.group(
            Codec.INT.fieldOf("salt").forGetter(p -> p.salt()), ExclusionZone.CODEC.optionalFieldOf("exclusion_zone").forGetter(p -> ((StructurePlacement) p).exclusionZone), Codec.INT.fieldOf("spacing").forGetter(p -> p.spacing()),
            Codec.INT.fieldOf("separation").forGetter(p -> p.separation())).apply(i, (s, e, a, b) -> new RandomSpreadStructurePlacement(Vec3i.ZERO, FrequencyReductionMethod.DEFAULT, 1, s, e, a, b, RandomSpreadType.LINEAR))));
    private final Vec3i locateOffset;
    private final FrequencyReductionMethod frequencyReductionMethod;
    private final float frequency;
    private final int salt;
    private final Optional<ExclusionZone> exclusionZone;

    protected StructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt, Optional<ExclusionZone> exclusionZone) {
        this.locateOffset = locateOffset;
        this.frequencyReductionMethod = frequencyReductionMethod;
        this.frequency = frequency;
        this.salt = salt;
        this.exclusionZone = exclusionZone;
    }

    public Vec3i locateOffset() {
        return locateOffset;
    }

    protected int salt() {
        return salt;
    }

    public boolean isStructureChunk(ChunkGeneratorStructureState state, int x, int z) {
        return isPlacementChunk(state, x, z) && (frequency >= 1.0F
                || new LegacyRandomSource(x * 341873128712L + z * 132897987541L + state.getLevelSeed() + salt).nextFloat() < frequency)
                && exclusionZone.filter(e -> state.hasStructureChunkInRange(e.otherSet(), x, z, e.chunkCount())).isEmpty();
    }

    protected abstract boolean isPlacementChunk(ChunkGeneratorStructureState state, int x, int z);

    /**
     * Only DEFAULT exists here and isStructureChunk ignores it, unlike the game's legacy reducers.
     */
    public enum FrequencyReductionMethod {
        DEFAULT
    }

    public record ExclusionZone(Holder<StructureSet> otherSet, int chunkCount) {
        static final Codec<ExclusionZone> CODEC = RecordCodecBuilder.create(i -> i.group(RegistryFileCodec.create(Registries.STRUCTURE_SET, StructureSet.DIRECT_CODEC).fieldOf("other_set").forGetter(z -> z.otherSet),
                Codec.INT.fieldOf("chunk_count").forGetter(z -> z.chunkCount)).apply(i, ExclusionZone::new));
    }
}
