// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.ProcessorRule.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.rule.blockentity.RuleBlockEntityModifier;

public class ProcessorRule {
    /**
     * This codec has no position_predicate field, so decoding always uses PosAlwaysTrueTest and
     * encoding drops posPredicate; Minecraft reads it as an optional field that defaults to always
     * true.
     */
    public static final Codec<ProcessorRule> CODEC = RecordCodecBuilder.create(i -> i.group(
            RuleTest.CODEC.fieldOf("input_predicate").forGetter(r -> r.inputPredicate),
            RuleTest.CODEC.fieldOf("location_predicate").forGetter(r -> r.locPredicate),
            BlockState.CODEC.fieldOf("output_state").forGetter(r -> r.outputState),
            RuleBlockEntityModifier.CODEC.optionalFieldOf("block_entity_modifier").forGetter(r -> Optional.ofNullable(r.blockEntityModifier))
    ).apply(i, (in, loc, out, mod) -> new ProcessorRule(in, loc, PosAlwaysTrueTest.INSTANCE, out, mod.orElse(null))));
    private final RuleTest inputPredicate;
    private final RuleTest locPredicate;
    private final PosRuleTest posPredicate;
    private final BlockState outputState;
    @Nullable
    private final RuleBlockEntityModifier blockEntityModifier;

    public ProcessorRule(RuleTest inputPredicate, RuleTest locPredicate, PosRuleTest posPredicate, BlockState outputState, @Nullable RuleBlockEntityModifier blockEntityModifier) {
        this.inputPredicate = inputPredicate;
        this.locPredicate = locPredicate;
        this.posPredicate = posPredicate;
        this.outputState = outputState;
        this.blockEntityModifier = blockEntityModifier;
    }

    public boolean test(BlockState input, BlockState existing, BlockPos localPos, BlockPos relativePos, BlockPos structurePos, RandomSource random) {
        return inputPredicate.test(input, random) && locPredicate.test(existing, random) && posPredicate.test(localPos, relativePos, structurePos, random);
    }

    public BlockState getOutputState() {
        return outputState;
    }

    @Nullable
    public CompoundTag getOutputTag(RandomSource random, @Nullable CompoundTag tag) {
        return blockEntityModifier == null ? tag : blockEntityModifier.apply(random, tag);
    }
}
