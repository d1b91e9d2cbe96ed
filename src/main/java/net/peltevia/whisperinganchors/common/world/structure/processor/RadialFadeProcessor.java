/*
 * Removes blocks that match a rule test, with a chance that rises with horizontal distance from a
 * fixed point in template coordinates. Matching blocks within innerRadius are always kept, and
 * those at or beyond outerRadius are always dropped. processBlock tests each block and, on a
 * match, compares a position-keyed random roll with calculateSurvivalChance; blocks that do not
 * match pass through unchanged.
 */
package net.peltevia.whisperinganchors.common.world.structure.processor;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.peltevia.whisperinganchors.common.core.ModStructureProcessors;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

/**
 * Removes matching blocks with a chance that grows linearly from the inner to the outer radius around a template-local center.
 **/
public class RadialFadeProcessor extends StructureProcessor {
	/**
	 * center_x and center_z are template-local coordinates. The radii are bounded to 0 to 512, and
	 * an outer radius not above the inner one turns fading off.
	 */
	public static final MapCodec<RadialFadeProcessor> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
					RuleTest.CODEC.fieldOf("input_predicate").forGetter(processor -> processor.inputPredicate),
					Codec.INT.fieldOf("center_x").forGetter(processor -> processor.centerX),
					Codec.INT.fieldOf("center_z").forGetter(processor -> processor.centerZ),
					Codec.floatRange(0.0F, 512.0F).fieldOf("inner_radius").forGetter(processor -> processor.innerRadius),
					Codec.floatRange(0.0F, 512.0F).fieldOf("outer_radius").forGetter(processor -> processor.outerRadius)
			)
			.apply(instance, RadialFadeProcessor::new));

	private final RuleTest inputPredicate;
	private final int centerX;
	private final int centerZ;
	private final float innerRadius;
	private final float outerRadius;

	public RadialFadeProcessor(RuleTest inputPredicate, int centerX, int centerZ, float innerRadius, float outerRadius) {
		this.inputPredicate = inputPredicate;
		this.centerX = centerX;
		this.centerZ = centerZ;
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;
	}

	@Override
	public StructureTemplate.@Nullable StructureBlockInfo processBlock(
			LevelReader level,
			BlockPos offset,
			BlockPos pos,
			StructureTemplate.StructureBlockInfo blockInfo,
			StructureTemplate.StructureBlockInfo relativeBlockInfo,
			StructurePlaceSettings settings
	) {
		// The random is keyed to the placed position, so a given block fades the same way each time
		// the template is placed at the same spot with the same settings.
		RandomSource random = settings.getRandom(relativeBlockInfo.pos());
		// The rule test sees the random before the survival roll, so a test that consumes random
		// values shifts which value the roll uses.
		if (!this.inputPredicate.test(relativeBlockInfo.state(), random)) {
			return relativeBlockInfo;
		}
		// nextFloat is below 1, so a chance of 1 always keeps the block and 0 always drops it;
		// returning null leaves the block out of placement. Distance uses blockInfo's
		// template-local position, so the fade pattern turns with the structure's rotation.
		return random.nextFloat() < calculateSurvivalChance(blockInfo.pos()) ? relativeBlockInfo : null;
	}

	/**
	 * Measures distance on X and Z only, ignoring Y, and maps it linearly. For example, inner 4,
	 * outer 12 and offset (6, 8) give distance 10, then (10 - 4) / 8 = 0.75, so survival is 0.25.
	 */
	private float calculateSurvivalChance(BlockPos localPos) {
		// Equal or inverted radii would divide by zero or by a negative span, so every matching
		// block is kept instead.
		if (this.outerRadius <= this.innerRadius) {
			return 1.0F;
		}
		float dx = localPos.getX() - this.centerX;
		float dz = localPos.getZ() - this.centerZ;
		float distance = Mth.sqrt(dx * dx + dz * dz);
		return 1.0F - Mth.clamp((distance - this.innerRadius) / (this.outerRadius - this.innerRadius), 0.0F, 1.0F);
	}

	@Override
	protected StructureProcessorType<?> getType() {
		return ModStructureProcessors.RADIAL_FADE.get();
	}
}
