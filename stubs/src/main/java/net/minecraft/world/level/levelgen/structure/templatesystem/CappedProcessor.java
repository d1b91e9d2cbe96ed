// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.CappedProcessor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.ServerLevelAccessor;

public class CappedProcessor extends StructureProcessor {
    public static final MapCodec<CappedProcessor> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            StructureProcessor.CODEC.fieldOf("delegate").forGetter(p -> p.delegate),
            IntProvider.codec(0, 4096).fieldOf("limit").forGetter(p -> p.limit)
    ).apply(i, CappedProcessor::new));
    private final StructureProcessor delegate;
    private final IntProvider limit;

    public CappedProcessor(StructureProcessor delegate, IntProvider limit) {
        this.delegate = delegate;
        this.limit = limit;
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return StructureProcessorType.CAPPED;
    }

    @Override
    public List<StructureTemplate.StructureBlockInfo> finalizeProcessing(ServerLevelAccessor level, BlockPos offset, BlockPos pos, List<StructureTemplate.StructureBlockInfo> original, List<StructureTemplate.StructureBlockInfo> processed, StructurePlaceSettings settings) {
        // On a size mismatch this stub returns the list untouched and says nothing, whereas
        // Minecraft logs an error before returning it.
        if (processed.isEmpty() || original.size() != processed.size()) return processed;
        RandomSource random = RandomSource.create(level.getLevel().getSeed()).forkPositional().at(offset);
        int max = Math.min(limit.sample(random), processed.size());
        List<Integer> order = new ArrayList<>();
        for (int k = 0; k < processed.size(); k++) order.add(k);
        for (int k = order.size(); k > 1; k--) order.set(k - 1, order.set(random.nextInt(k), order.get(k - 1)));
        int changed = 0;
        for (int k = 0; k < order.size() && changed < max; k++) {
            int idx = order.get(k);
            StructureTemplate.StructureBlockInfo before = processed.get(idx);
            StructureTemplate.StructureBlockInfo after = delegate.processBlock(level, offset, pos, original.get(idx), before, settings);
            if (after != null && !before.equals(after)) {
                changed++;
                processed.set(idx, after);
            }
        }
        return processed;
    }
}
