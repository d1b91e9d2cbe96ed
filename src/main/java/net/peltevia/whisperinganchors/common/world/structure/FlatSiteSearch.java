package net.peltevia.whisperinganchors.common.world.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Looks for the flattest site near a structure's start chunk.
 *
 * @param radius         How many chunks from the start chunk are searched along each axis
 * @param footprint      The width in blocks of the square whose surface is sampled around a chunk's middle
 * @param maxHeightRange Sites whose sampled surface spans more blocks than this are not used
 * @param candidates     How many chunks passing the filter are compared, nearest first
 */
public record FlatSiteSearch(int radius, int footprint, int maxHeightRange, int candidates) {
	/**
	 * A radius of 16 gives a 33 by 33 grid of 1089 chunks, which is why candidates is capped
	 * there.
	 */
	public static final Codec<FlatSiteSearch> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			Codec.intRange(0, 16).fieldOf("radius").forGetter(FlatSiteSearch::radius),
			Codec.intRange(1, 64).fieldOf("footprint").forGetter(FlatSiteSearch::footprint),
			Codec.intRange(0, 4096).fieldOf("max_height_range").forGetter(FlatSiteSearch::maxHeightRange),
			Codec.intRange(1, 1089).fieldOf("candidates").forGetter(FlatSiteSearch::candidates)
	).apply(instance, FlatSiteSearch::new));

	/**
	 * Among the chunks around the start chunk that pass the filter, the one whose surface is flattest;
	 * nearer chunks win ties. Empty when no chunk passes or every site is too steep.
	 */
	public Optional<ChunkPos> findFlattest(Structure.GenerationContext context, Predicate<ChunkPos> filter) {
		ChunkPos start = context.chunkPos();
		List<ChunkPos> nearby = new ArrayList<>();
		// The grid is (2 × radius + 1)² chunks, including the start chunk. A radius of 0 searches
		// only the start chunk.
		for (int dx = -this.radius; dx <= this.radius; dx++) {
			for (int dz = -this.radius; dz <= this.radius; dz++) {
				nearby.add(new ChunkPos(start.x + dx, start.z + dz));
			}
		}
		// The sort is stable, so chunks at the same distance keep their scan order.
		nearby.sort(Comparator.comparingInt(chunkPos -> (chunkPos.x - start.x) * (chunkPos.x - start.x) + (chunkPos.z - start.z) * (chunkPos.z - start.z)));

		ChunkPos flattest = null;
		int flattestRange = Integer.MAX_VALUE;
		int compared = 0;
		for (ChunkPos chunkPos : nearby) {
			// The budget counts chunks that passed the filter, so sites too steep to use still
			// spend it.
			if (compared >= this.candidates) break;
			if (!filter.test(chunkPos)) continue;
			compared++;
			int range = this.heightRange(context, chunkPos);
			// The strict comparison keeps the earlier, nearer site when two ranges are equal.
			if (range <= this.maxHeightRange && range < flattestRange) {
				flattest = chunkPos;
				flattestRange = range;
			}
		}
		return Optional.ofNullable(flattest);
	}

	/**
	 * The difference between the highest and lowest surface among the footprint's corners and middle.
	 */
	private int heightRange(Structure.GenerationContext context, ChunkPos chunkPos) {
		// Integer division: a footprint of 5 gives half 2, so the samples span 4 blocks. A
		// footprint of 1 samples the middle five times, giving range 0.
		int half = this.footprint / 2;
		int middleX = chunkPos.getMiddleBlockX();
		int middleZ = chunkPos.getMiddleBlockZ();
		int[][] offsets = {{0, 0}, {-half, -half}, {-half, half}, {half, -half}, {half, half}};
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (int[] offset : offsets) {
			// This is the generator's worldgen surface, so it works before the chunk exists, at
			// the cost of one height query per sample.
			int height = context.chunkGenerator().getFirstOccupiedHeight(
					middleX + offset[0], middleZ + offset[1], Heightmap.Types.WORLD_SURFACE_WG,
					context.heightAccessor(), context.randomState());
			min = Math.min(min, height);
			max = Math.max(max, height);
		}
		return max - min;
	}
}
