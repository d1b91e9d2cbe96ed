// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup.
package net.minecraft.world.level.levelgen.structure.pools.alias;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public interface PoolAliasLookup {
    ResourceKey<StructureTemplatePool> lookup(ResourceKey<StructureTemplatePool> key);

    static PoolAliasLookup create(List<PoolAliasBinding> aliases, BlockPos pos, long seed) {
        if (aliases.isEmpty()) return k -> k;
        RandomSource random = RandomSource.create(seed).forkPositional().at(pos);
        Map<ResourceKey<StructureTemplatePool>, ResourceKey<StructureTemplatePool>> map = new HashMap<>();
        aliases.forEach(a -> a.forEachResolved(random, map::put));
        return k -> map.getOrDefault(k, k);
    }
}
