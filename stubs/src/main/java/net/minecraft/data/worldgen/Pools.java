// Stand-in for Minecraft's net.minecraft.data.worldgen.Pools.
package net.minecraft.data.worldgen;

import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public class Pools {
    public static final ResourceKey<StructureTemplatePool> EMPTY = ResourceKey.create(Registries.TEMPLATE_POOL, ResourceLocation.withDefaultNamespace("empty"));

    public static void bootstrap(BootstrapContext<StructureTemplatePool> context) {
        // Registers only the empty pool, while Minecraft's bootstrap here also registers the
        // vanilla village, bastion and outpost pools.
        context.register(EMPTY, new StructureTemplatePool(context.lookup(Registries.TEMPLATE_POOL).getOrThrow(EMPTY), List.of(), StructureTemplatePool.Projection.RIGID));
    }
}
