// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.Structure.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.*;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    public static final Codec<Structure> DIRECT_CODEC = BuiltInRegistries.STRUCTURE_TYPE.byNameCodec().dispatch(Structure::type, StructureType::codec);
    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(s -> s.settings);
    }

    public HolderSet<Biome> biomes() {
        return settings.biomes();
    }

    public GenerationStep.Decoration step() {
        return settings.step();
    }

    public TerrainAdjustment terrainAdaptation() {
        return settings.terrainAdaptation();
    }

    public StructureStart generate(ChunkGenerator generator, RandomState randomState, StructureTemplateManager templates, long seed, ChunkPos chunkPos, int references, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
        return findValidGenerationPoint(new GenerationContext(generator, randomState, templates, seed, chunkPos, heightAccessor, validBiome))
                .map(s -> new StructureStart(this, chunkPos, references, new PiecesContainer(s.pieces())))
                .filter(StructureStart::isValid).orElse(StructureStart.INVALID_START);
    }

    public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) {
        return findGenerationPoint(context).filter(s -> context.validBiome().test(context.chunkGenerator().getBiomeSource().getNoiseBiome(
                QuartPos.fromBlock(s.position().getX()), QuartPos.fromBlock(s.position().getY()), QuartPos.fromBlock(s.position().getZ()), context.randomState().sampler())));
    }

    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);

    public void afterPlace(WorldGenLevel level, StructureManager structureManager, ChunkGenerator chunkGenerator, RandomSource random, BoundingBox boundingBox, ChunkPos chunkPos, PiecesContainer pieces) {
    }

    public abstract StructureType<?> type();

    public record StructureSettings(HolderSet<Biome> biomes, GenerationStep.Decoration step, TerrainAdjustment terrainAdaptation) {
        /**
         * Decoding biomes always fails with an error, so these settings can only be written, while
         * the game reads the biome tag or list. Any spawn overrides read in are discarded.
         */
        public static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.<HolderSet<Biome>>raw((o, b) -> DataResult.success(b.unwrapKey().map(t -> o.createString("#" + t.location()))
                        .orElseGet(() -> o.createList(b.stream().map(h -> o.createString(h.getRegisteredName()))))), (o, t) -> DataResult.error(() -> "Unread")).fieldOf("biomes").forGetter(s -> s.biomes),
                // No spawn overrides stand in.
                Codec.<Map<?, ?>>raw((o, m) -> DataResult.success(o.createMap(Map.of())), (o, t) -> DataResult.success(Map.of())).fieldOf("spawn_overrides").forGetter(s -> Map.of()),
                StringRepresentable.lowerCase(GenerationStep.Decoration.class).fieldOf("step").forGetter(s -> s.step),
                StringRepresentable.lowerCase(TerrainAdjustment.class).optionalFieldOf("terrain_adaptation", TerrainAdjustment.NONE).forGetter(s -> s.terrainAdaptation)
        ).apply(i, (b, m, s, t) -> new StructureSettings(b, s, t)));

        public static class Builder {
            private final HolderSet<Biome> biomes;
            private GenerationStep.Decoration step = GenerationStep.Decoration.SURFACE_STRUCTURES;
            private TerrainAdjustment terrainAdaptation = TerrainAdjustment.NONE;

            public Builder(HolderSet<Biome> biomes) {
                this.biomes = biomes;
            }

            public Builder generationStep(GenerationStep.Decoration step) {
                this.step = step;
                return this;
            }

            public Builder terrainAdapation(TerrainAdjustment terrainAdaptation) {
                this.terrainAdaptation = terrainAdaptation;
                return this;
            }

            public StructureSettings build() {
                return new StructureSettings(biomes, step, terrainAdaptation);
            }
        }
    }

    public record GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, StructureTemplateManager structureTemplateManager, RandomSource random, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
        public GenerationContext(ChunkGenerator chunkGenerator, RandomState randomState, StructureTemplateManager structureTemplateManager, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
            this(chunkGenerator, randomState, structureTemplateManager, largeFeatureRandom(seed, chunkPos), seed, chunkPos, heightAccessor, validBiome);
        }

        private static RandomSource largeFeatureRandom(long seed, ChunkPos pos) {
            RandomSource r = new LegacyRandomSource(seed);
            long a = r.nextLong(), b = r.nextLong();
            return new LegacyRandomSource(pos.x * a ^ pos.z * b ^ seed);
        }
    }

    public record GenerationStub(BlockPos position, List<StructurePiece> pieces) {
    }
}
