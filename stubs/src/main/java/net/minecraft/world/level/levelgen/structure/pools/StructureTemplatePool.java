// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;

public class StructureTemplatePool {
    public static final Codec<Holder<StructureTemplatePool>> CODEC = ResourceKey.codec(Registries.TEMPLATE_POOL)
            .comapFlatMap(k -> DataResult.error(() -> "No registry access to resolve " + k), h -> h.unwrapKey().orElseThrow());
    private final Holder<StructureTemplatePool> fallback;
    private final List<StructurePoolElement> templates = new ArrayList<>();

    public StructureTemplatePool(Holder<StructureTemplatePool> fallback, List<Pair<Function<Projection, ? extends StructurePoolElement>, Integer>> rawTemplates, Projection projection) {
        this.fallback = fallback;
        for (Pair<Function<Projection, ? extends StructurePoolElement>, Integer> p : rawTemplates) {
            StructurePoolElement e = p.getFirst().apply(projection);
            for (int i = 0; i < p.getSecond(); i++) templates.add(e);
        }
    }

    public Holder<StructureTemplatePool> getFallback() {
        return fallback;
    }

    public StructurePoolElement getRandomTemplate(RandomSource random) {
        return templates.isEmpty() ? EmptyPoolElement.INSTANCE : templates.get(random.nextInt(templates.size()));
    }

    public enum Projection {
        TERRAIN_MATCHING,
        RIGID
    }
}
