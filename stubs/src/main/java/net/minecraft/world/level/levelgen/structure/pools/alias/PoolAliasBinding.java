// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasBinding.
package net.minecraft.world.level.levelgen.structure.pools.alias;

import com.mojang.serialization.*;
import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.SimpleWeightedRandomList;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public interface PoolAliasBinding {
    /**
     * Here non-direct bindings encode as random_group and any other type name decodes as one;
     * Minecraft looks types up in a registry and also has minecraft:random.
     */
    Codec<PoolAliasBinding> CODEC = Codec.STRING.dispatch(b -> b instanceof DirectPoolAlias ? "minecraft:direct" : "minecraft:random_group",
            t -> t.equals("minecraft:direct") ? DirectPoolAlias.CODEC : RandomGroupPoolAlias.CODEC);

    void forEachResolved(RandomSource random, BiConsumer<ResourceKey<StructureTemplatePool>, ResourceKey<StructureTemplatePool>> consumer);

    static PoolAliasBinding direct(ResourceKey<StructureTemplatePool> alias, ResourceKey<StructureTemplatePool> target) {
        return new DirectPoolAlias(alias, target);
    }

    static PoolAliasBinding randomGroup(SimpleWeightedRandomList<List<PoolAliasBinding>> groups) {
        return new RandomGroupPoolAlias(groups);
    }

    record RandomGroupPoolAlias(SimpleWeightedRandomList<List<PoolAliasBinding>> groups) implements PoolAliasBinding {
        static final MapCodec<RandomGroupPoolAlias> CODEC = SimpleWeightedRandomList.wrappedCodec(PoolAliasBinding.CODEC.listOf()).fieldOf("groups").xmap(RandomGroupPoolAlias::new, g -> g.groups);

        public void forEachResolved(RandomSource r, BiConsumer<ResourceKey<StructureTemplatePool>, ResourceKey<StructureTemplatePool>> c) {
            groups.getRandomValue(r).ifPresent(g -> g.forEach(b -> b.forEachResolved(r, c)));
        }
    }
}
