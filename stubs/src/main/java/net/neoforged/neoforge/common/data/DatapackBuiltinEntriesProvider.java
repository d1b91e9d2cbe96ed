// Stand-in for NeoForge's net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider (builds the lookup; element JSON needs codecs the stand-in lacks).
package net.neoforged.neoforge.common.data;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.*;
import net.minecraft.data.*;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final CompletableFuture<HolderLookup.Provider> registries;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.registries = registries.thenApply(datapackEntriesBuilder::build);
    }

    public CompletableFuture<HolderLookup.Provider> getRegistryProvider() { return registries; }
    public CompletableFuture<?> run(CachedOutput output) { return registries; }

    public String getName() { return "Registries"; }
}
