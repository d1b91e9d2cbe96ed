// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.Function;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;

public class StructureTemplatePool {
    /**
     * Decoding always fails here, and encoding needs a keyed holder, while the game resolves pools
     * by key or inline through registry access.
     */
    public static final Codec<Holder<StructureTemplatePool>> CODEC = ResourceKey.codec(Registries.TEMPLATE_POOL)
            .comapFlatMap(k -> DataResult.error(() -> "No registry access to resolve " + k), h -> h.unwrapKey().orElseThrow());
    /**
     * Weights accept any int here, unlike the game's range of 1 to 150.
     */
    public static final Codec<StructureTemplatePool> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(CODEC.fieldOf("fallback").forGetter(p -> p.fallback),
            RecordCodecBuilder.<Pair<StructurePoolElement, Integer>>create(j -> j.group(StructurePoolElement.CODEC.fieldOf("element").forGetter(Pair::getFirst),
                    Codec.INT.fieldOf("weight").forGetter(Pair::getSecond)).apply(j, Pair::of)).listOf().fieldOf("elements").forGetter(p -> p.rawTemplates)
    ).apply(i, StructureTemplatePool::new));
    private final Holder<StructureTemplatePool> fallback;
    private final List<Pair<StructurePoolElement, Integer>> rawTemplates;
    private final List<StructurePoolElement> templates = new ArrayList<>();

    public StructureTemplatePool(Holder<StructureTemplatePool> fallback, List<Pair<StructurePoolElement, Integer>> rawTemplates) {
        this.fallback = fallback;
        this.rawTemplates = rawTemplates;
        rawTemplates.forEach(p -> templates.addAll(Collections.nCopies(p.getSecond(), p.getFirst())));
    }

    public StructureTemplatePool(Holder<StructureTemplatePool> fallback, List<Pair<Function<Projection, ? extends StructurePoolElement>, Integer>> rawTemplates, Projection projection) {
        this(fallback, rawTemplates.stream().map(p -> Pair.<StructurePoolElement, Integer>of(p.getFirst().apply(projection), p.getSecond())).toList());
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
