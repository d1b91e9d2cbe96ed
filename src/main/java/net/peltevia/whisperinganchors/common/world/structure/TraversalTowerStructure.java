/*
 * Builds a jigsaw structure at a chunk picked by a site search and then garrisons it with
 * pillagers and vindicators. During the structure search, findGenerationPoint asks siteSearch for
 * a chunk that passes coversBiomeBelow's column scan of noise biomes. createStub then assembles
 * the jigsaw pieces from that chunk's middle column. After placement, afterPlace acts only in the
 * chunk holding the first piece's center. There it collects two-high air spots over tagged floor
 * blocks and fills them with raiders, using a random seeded from the world seed and that center.
 * Every setting comes from CODEC and is final.
 */
package net.peltevia.whisperinganchors.common.world.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.peltevia.whisperinganchors.common.core.ModStructureTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;
import net.minecraft.world.level.levelgen.structure.pools.DimensionPadding;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasBinding;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;

/**
 * Jigsaw structure placed at the flattest nearby site whose biome matches somewhere in the scanned height range,
 * spawning a raider garrison after placement.
 **/
public class TraversalTowerStructure extends Structure {
	/**
	 * The ranges here bound the values seen at runtime. For example, scan_step is at least 1, so
	 * the biome scan loop always advances, and captain_chance stays between 0 and 1. The size
	 * field feeds maxDepth, and pool_aliases falls back to an empty list when absent.
	 */
	public static final MapCodec<TraversalTowerStructure> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
					Structure.settingsCodec(instance),
					StructureTemplatePool.CODEC.fieldOf("start_pool").forGetter(structure -> structure.startPool),
					ResourceLocation.CODEC.optionalFieldOf("start_jigsaw_name").forGetter(structure -> structure.startJigsawName),
					HeightProvider.CODEC.fieldOf("start_height").forGetter(structure -> structure.startHeight),
					Codec.intRange(0, 20).fieldOf("size").forGetter(structure -> structure.maxDepth),
					Codec.intRange(1, 128).fieldOf("max_distance_from_center").forGetter(structure -> structure.maxDistanceFromCenter),
					Codec.list(PoolAliasBinding.CODEC).optionalFieldOf("pool_aliases", List.of()).forGetter(structure -> structure.poolAliases),
					Codec.intRange(-2048, 2048).fieldOf("min_scan_y").forGetter(structure -> structure.minScanY),
					Codec.intRange(-2048, 2048).fieldOf("max_scan_y").forGetter(structure -> structure.maxScanY),
					Codec.intRange(1, 512).fieldOf("scan_step").forGetter(structure -> structure.scanStep),
					FlatSiteSearch.CODEC.fieldOf("site_search").forGetter(structure -> structure.siteSearch),
					IntProvider.codec(0, 32).fieldOf("pillagers").forGetter(structure -> structure.pillagers),
					IntProvider.codec(0, 32).fieldOf("vindicators").forGetter(structure -> structure.vindicators),
					Codec.floatRange(0.0F, 1.0F).fieldOf("captain_chance").forGetter(structure -> structure.captainChance),
					TagKey.codec(Registries.BLOCK).fieldOf("spawn_floors").forGetter(structure -> structure.spawnFloors)
			)
			.apply(instance, TraversalTowerStructure::new));

	private final Holder<StructureTemplatePool> startPool;
	private final Optional<ResourceLocation> startJigsawName;
	private final HeightProvider startHeight;
	private final int maxDepth;
	private final int maxDistanceFromCenter;
	private final List<PoolAliasBinding> poolAliases;
	private final int minScanY;
	private final int maxScanY;
	private final int scanStep;
	/**
	 * Picks the chunk to build in and receives coversBiomeBelow as its chunk filter.
	 */
	private final FlatSiteSearch siteSearch;
	private final IntProvider pillagers;
	private final IntProvider vindicators;
	private final float captainChance;
	/**
	 * Block tag that the block under a spawn spot must carry; see findSpawnFloors.
	 */
	private final TagKey<Block> spawnFloors;

	public TraversalTowerStructure(
			StructureSettings settings,
			Holder<StructureTemplatePool> startPool,
			Optional<ResourceLocation> startJigsawName,
			HeightProvider startHeight,
			int maxDepth,
			int maxDistanceFromCenter,
			List<PoolAliasBinding> poolAliases,
			int minScanY,
			int maxScanY,
			int scanStep,
			FlatSiteSearch siteSearch,
			IntProvider pillagers,
			IntProvider vindicators,
			float captainChance,
			TagKey<Block> spawnFloors
	) {
		super(settings);
		this.startPool = startPool;
		this.startJigsawName = startJigsawName;
		this.startHeight = startHeight;
		this.maxDepth = maxDepth;
		this.maxDistanceFromCenter = maxDistanceFromCenter;
		this.poolAliases = poolAliases;
		this.minScanY = minScanY;
		this.maxScanY = maxScanY;
		this.scanStep = scanStep;
		this.siteSearch = siteSearch;
		this.pillagers = pillagers;
		this.vindicators = vindicators;
		this.captainChance = captainChance;
		this.spawnFloors = spawnFloors;
	}

	/**
	 * Returns the search result without further filtering, so the column scan in coversBiomeBelow
	 * is the only biome test applied here.
	 */
	@Override
	public Optional<GenerationStub> findValidGenerationPoint(GenerationContext context) {
		return this.findGenerationPoint(context);
	}

	@Override
	public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
		// An empty Optional from either the site search or jigsaw assembly means the structure is
		// not generated for this attempt.
		return this.siteSearch.findFlattest(context, chunkPos -> this.coversBiomeBelow(context, chunkPos))
				.flatMap(chunkPos -> this.createStub(context, chunkPos));
	}

	private Optional<GenerationStub> createStub(GenerationContext context, ChunkPos chunkPos) {
		// Because WORLD_SURFACE_WG is passed below, JigsawPlacement adds this sampled value to the
		// surface height under the start piece. start_height therefore acts as an offset from the
		// ground rather than an absolute Y.
		int height = this.startHeight.sample(context.random(), new WorldGenerationContext(context.chunkGenerator(), context.heightAccessor()));
		// Middle block of the chunk, e.g. chunk x 3 gives block x 56, the same column that
		// coversBiomeBelow samples.
		BlockPos origin = new BlockPos(chunkPos.getMiddleBlockX(), height, chunkPos.getMiddleBlockZ());
		// Aliases are resolved from the origin and the world seed, so the same site in the same
		// world picks the same alias targets.
		return JigsawPlacement.addPieces(
				context,
				this.startPool,
				this.startJigsawName,
				this.maxDepth,
				origin,
				true,
				Optional.of(Heightmap.Types.WORLD_SURFACE_WG),
				this.maxDistanceFromCenter,
				PoolAliasLookup.create(this.poolAliases, origin, context.seed()),
				DimensionPadding.ZERO,
				LiquidSettings.APPLY_WATERLOGGING
		);
	}

	/**
	 * Samples the noise biome at the chunk's middle column every scanStep blocks from minScanY up
	 * to maxScanY and accepts on the first biome the structure allows. For example, min -64, max
	 * 64 and step 32 check Y -64, -32, 0, 32 and 64. maxScanY itself is sampled only when the span
	 * is a multiple of the step, and a min above max samples nothing and returns false.
	 */
	private boolean coversBiomeBelow(GenerationContext context, ChunkPos chunkPos) {
		BiomeSource source = context.chunkGenerator().getBiomeSource();
		Climate.Sampler sampler = context.randomState().sampler();
		// Biome lookups use quart (4-block) coordinates, so block 56 becomes quart 14.
		int quartX = QuartPos.fromBlock(chunkPos.getMiddleBlockX());
		int quartZ = QuartPos.fromBlock(chunkPos.getMiddleBlockZ());
		for (int y = this.minScanY; y <= this.maxScanY; y += this.scanStep) {
			if (context.validBiome().test(source.getNoiseBiome(quartX, QuartPos.fromBlock(y), quartZ, sampler))) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void afterPlace(
			WorldGenLevel level,
			StructureManager structureManager,
			ChunkGenerator chunkGenerator,
			RandomSource random,
			BoundingBox boundingBox,
			ChunkPos chunkPos,
			PiecesContainer pieces
	) {
		BoundingBox structureBox = pieces.calculateBoundingBox();
		BlockPos center = pieces.pieces().getFirst().getBoundingBox().getCenter();
		// afterPlace runs for each chunk the structure is placed in, and this return makes the
		// garrison spawn once, in the chunk holding the first piece's center. For example, a
		// center x of 40 maps to section 2, so only chunk x 2 passes.
		if (SectionPos.blockToSectionCoord(center.getX()) != chunkPos.x
				|| SectionPos.blockToSectionCoord(center.getZ()) != chunkPos.z) {
			return;
		}

		// Floors are searched only inside this chunk's columns, so raiders stand in the part of
		// the structure within the center chunk; if no spots are found, no raiders spawn.
		List<BlockPos> floorPositions = this.findSpawnFloors(level, structureBox, chunkPos);
		if (floorPositions.isEmpty()) {
			return;
		}

		// Seeded from the world seed and the center instead of the passed random, so a given world
		// and structure position always yield the same counts, captain roll and spot choices.
		RandomSource spawnRandom = RandomSource.create(level.getSeed()).forkPositional().at(center);
		int pillagerCount = this.pillagers.sample(spawnRandom);
		int vindicatorCount = this.vindicators.sample(spawnRandom);
		// The captain is rolled once and given below to the first pillager only; with a pillager
		// count of 0 no captain appears even on a successful roll.
		boolean captain = spawnRandom.nextFloat() < this.captainChance;

		// Each raider takes a distinct spot removed from the list, and both loops stop early when
		// spots run out, so pillagers are placed first and vindicators get what remains.
		for (int i = 0; i < pillagerCount && !floorPositions.isEmpty(); i++) {
			spawnRaider(level, EntityType.PILLAGER, removeRandom(floorPositions, spawnRandom), captain && i == 0);
		}
		for (int i = 0; i < vindicatorCount && !floorPositions.isEmpty(); i++) {
			spawnRaider(level, EntityType.VINDICATOR, removeRandom(floorPositions, spawnRandom), false);
		}
	}

	/**
	 * Collects every position in the overlap of the structure box and this chunk whose block below
	 * is in spawnFloors and which is air along with the block above, giving two blocks of
	 * headroom. Y runs strictly inside the box, so the below and above reads stay within its
	 * vertical bounds. If the box misses the chunk, min exceeds max and the list is empty.
	 */
	private List<BlockPos> findSpawnFloors(WorldGenLevel level, BoundingBox box, ChunkPos chunkPos) {
		List<BlockPos> floors = new ArrayList<>();
		int minX = Math.max(box.minX(), chunkPos.getMinBlockX());
		int maxX = Math.min(box.maxX(), chunkPos.getMaxBlockX());
		int minZ = Math.max(box.minZ(), chunkPos.getMinBlockZ());
		int maxZ = Math.min(box.maxZ(), chunkPos.getMaxBlockZ());
		for (int x = minX; x <= maxX; x++) {
			for (int z = minZ; z <= maxZ; z++) {
				for (int y = box.minY() + 1; y < box.maxY(); y++) {
					BlockPos pos = new BlockPos(x, y, z);
					if (level.getBlockState(pos.below()).is(this.spawnFloors)
							&& level.getBlockState(pos).isAir()
							&& level.getBlockState(pos.above()).isAir()) {
						floors.add(pos);
					}
				}
			}
		}
		return floors;
	}

	/**
	 * Requires a non-empty list, since nextInt(0) throws; both callers check isEmpty first.
	 */
	private static BlockPos removeRandom(List<BlockPos> floors, RandomSource random) {
		return floors.remove(random.nextInt(floors.size()));
	}

	private static void spawnRaider(WorldGenLevel level, EntityType<? extends Raider> type, BlockPos pos, boolean captain) {
		Raider raider = type.create(level.getLevel());
		if (raider == null) {
			return;
		}
		// Persistence keeps the garrison from despawning when players are far away.
		raider.setPersistenceRequired();
		// Set before finalizeSpawn so spawn setup sees the leader flag.
		raider.setPatrolLeader(captain);
		// Centers the raider on the block, standing on the floor below, facing yaw 0.
		raider.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
		raider.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.STRUCTURE, null);
		// Adds the raider along with any passengers it carries after finalizeSpawn.
		level.addFreshEntityWithPassengers(raider);
	}

	@Override
	public StructureType<?> type() {
		return ModStructureTypes.TRAVERSAL_TOWER.get();
	}
}
