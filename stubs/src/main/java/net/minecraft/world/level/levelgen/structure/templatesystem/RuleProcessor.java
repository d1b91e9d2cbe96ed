// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.RuleProcessor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;

public class RuleProcessor extends StructureProcessor {
    public static final MapCodec<RuleProcessor> CODEC = ProcessorRule.CODEC.listOf().fieldOf("rules").xmap(RuleProcessor::new, p -> p.rules);
    private final List<ProcessorRule> rules;

    public RuleProcessor(List<? extends ProcessorRule> rules) {
        this.rules = List.copyOf(rules);
    }

    @Override
    public StructureTemplate.StructureBlockInfo processBlock(LevelReader level, BlockPos offset, BlockPos pos, StructureTemplate.StructureBlockInfo blockInfo, StructureTemplate.StructureBlockInfo relativeBlockInfo, StructurePlaceSettings settings) {
        BlockPos p = relativeBlockInfo.pos();
        RandomSource random = settings.getRandom(p);
        for (ProcessorRule rule : rules)
            if (rule.test(relativeBlockInfo.state(), level.getBlockState(p), blockInfo.pos(), p, pos, random))
                return new StructureTemplate.StructureBlockInfo(p, rule.getOutputState(), rule.getOutputTag(random, relativeBlockInfo.nbt()));
        return relativeBlockInfo;
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.RULE;
    }
}
