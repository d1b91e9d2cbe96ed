// Stand-in for Minecraft's net.minecraft.data.loot.LootTableProvider.
package net.minecraft.data.loot;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTableProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final Set<ResourceKey<LootTable>> requiredTables;
    private final List<SubProviderEntry> subProviders;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public LootTableProvider(PackOutput output, Set<ResourceKey<LootTable>> requiredTables, List<SubProviderEntry> subProviders, CompletableFuture<HolderLookup.Provider> registries) {
        this.pathProvider = output.createRegistryElementsPathProvider(Registries.LOOT_TABLE);
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
        this.registries = registries;
    }

    public Map<ResourceKey<LootTable>, LootTable> buildTables(HolderLookup.Provider lookup) {
        Map<ResourceKey<LootTable>, LootTable> tables = new LinkedHashMap<>();
        for (SubProviderEntry e : subProviders) e.provider().apply(lookup).generate((key, builder) -> {
            LootTable table = builder.setRandomSequence(key.location()).setParamSet(e.paramSet()).build();
            table.setLootTableId(key.location());
            if (tables.put(key, table) != null) throw new IllegalStateException("Duplicate loot table " + key.location());
        });
        // Only the presence of the required tables is checked, unlike Minecraft, which also
        // validates each table against its parameter set and reports all problems before failing.
        if (!tables.keySet().containsAll(requiredTables)) throw new IllegalStateException("Missing built-in table among " + requiredTables);
        return tables;
    }

    public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(lookup -> {
            Map<Path, Object> files = new LinkedHashMap<>();
            buildTables(lookup).forEach((k, t) -> files.put(pathProvider.json(k.location()), t));
            return DataJson.write(output, files);
        });
    }

    public final String getName() { return "Loot Tables"; }

    public record SubProviderEntry(Function<HolderLookup.Provider, LootTableSubProvider> provider, LootContextParamSet paramSet) {
    }
}
