/*
 * Replaces template blocks using an ordered list of input-to-output rules, each with its own
 * chance. processBlock stops at the first rule whose input block matches. If that rule's roll
 * fails, the block is kept and later rules are not tried.
 */
package net.peltevia.whisperinganchors.common.world.structure.processor;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.peltevia.whisperinganchors.common.core.ModStructureProcessors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Replaces blocks by the first matching rule, with that rule's chance, keeping the shared block state properties.
 **/
public class WeatheringProcessor extends StructureProcessor {
	public static final MapCodec<WeatheringProcessor> CODEC = Rule.CODEC.listOf()
			.fieldOf("rules")
			.xmap(WeatheringProcessor::new, processor -> processor.rules);

	private final List<Rule> rules;

	public WeatheringProcessor(List<Rule> rules) {
		// Copied into an immutable list, so later changes to the caller's list do not reach the
		// processor.
		this.rules = List.copyOf(rules);
	}

	@Override
	public StructureTemplate.StructureBlockInfo processBlock(
			LevelReader level,
			BlockPos offset,
			BlockPos pos,
			StructureTemplate.StructureBlockInfo blockInfo,
			StructureTemplate.StructureBlockInfo relativeBlockInfo,
			StructurePlaceSettings settings
	) {
		BlockState state = relativeBlockInfo.state();
		for (Rule rule : this.rules) {
			// Only the first matching rule counts. For example, with rules A to B at 0.3 and A to
			// C at 0.5, an A block becomes B about 30% of the time and never becomes C.
			if (state.is(rule.input())) {
				// Keyed to the placed position, so repeat placements at the same spot with the
				// same settings give the same result.
				RandomSource random = settings.getRandom(relativeBlockInfo.pos());
				if (random.nextFloat() >= rule.chance()) {
					return relativeBlockInfo;
				}
				// withPropertiesOf carries over the properties both blocks share, such as facing,
				// onto the output's default state, and the block entity data stays unchanged.
				return new StructureTemplate.StructureBlockInfo(relativeBlockInfo.pos(), rule.output().withPropertiesOf(state), relativeBlockInfo.nbt());
			}
		}
		return relativeBlockInfo;
	}

	@Override
	protected StructureProcessorType<?> getType() {
		return ModStructureProcessors.WEATHERING.get();
	}

	/**
	 * A chance of 0 never replaces, since nextFloat is at least 0, and a chance of 1 always does.
	 */
	public record Rule(Block input, Block output, float chance) {
		public static final Codec<Rule> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				BuiltInRegistries.BLOCK.byNameCodec().fieldOf("input").forGetter(Rule::input),
				BuiltInRegistries.BLOCK.byNameCodec().fieldOf("output").forGetter(Rule::output),
				Codec.floatRange(0.0F, 1.0F).fieldOf("chance").forGetter(Rule::chance)
		).apply(instance, Rule::new));
	}
}
