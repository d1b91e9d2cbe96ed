// Stand-in for NeoForge's net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider.
package net.neoforged.neoforge.common.data;

import com.mojang.serialization.*;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.*;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.*;

import static net.minecraft.core.registries.Registries.*;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    /**
     * Only entries of these six registries are written, while NeoForge's provider writes entries
     * of every datapack registry, so entries built for any other registry are dropped here.
     */
    private static final Map<ResourceKey<? extends Registry<?>>, Codec<?>> CODECS = Map.of(BANNER_PATTERN, net.minecraft.world.level.block.entity.BannerPattern.DIRECT_CODEC,
            DAMAGE_TYPE, net.minecraft.world.damagesource.DamageType.DIRECT_CODEC, PROCESSOR_LIST, net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType.DIRECT_CODEC,
            TEMPLATE_POOL, net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool.DIRECT_CODEC, STRUCTURE, Structure.DIRECT_CODEC, STRUCTURE_SET, StructureSet.DIRECT_CODEC);
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output;
        this.registries = registries.thenApply(datapackEntriesBuilder::build);
        this.modIds = modIds;
    }

    public CompletableFuture<HolderLookup.Provider> getRegistryProvider() { return registries; }

    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(l -> {
            Map<Path, Object> files = new HashMap<>();
            CODECS.forEach((k, c) -> l.lookupOrThrow(k).listElements().filter(h -> modIds.contains(h.key().location().getNamespace())).forEach(h -> files.put(
                    output.createRegistryElementsPathProvider(k).json(h.key().location()), ((Codec<Object>) c).encodeStart(JsonOps.INSTANCE, h.value()).getOrThrow())));
            return DataJson.write(cache, files);
        });
    }

    public String getName() { return "Registries"; }
}
