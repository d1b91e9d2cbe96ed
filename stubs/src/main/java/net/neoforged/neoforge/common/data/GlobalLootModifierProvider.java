// Stand-in for NeoForge's net.neoforged.neoforge.common.data.GlobalLootModifierProvider.
package net.neoforged.neoforge.common.data;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput.PathProvider paths;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final String modid;
    private final Map<ResourceLocation, IGlobalLootModifier> toSerialize = new LinkedHashMap<>();

    public GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, String modid) {
        this.paths = output.createPathProvider(PackOutput.Target.DATA_PACK, "loot_modifiers");
        this.registries = registries;
        this.modid = modid;
    }

    protected abstract void start();

    public <T extends IGlobalLootModifier> void add(String modifier, T instance) {
        toSerialize.put(ResourceLocation.fromNamespaceAndPath(modid, modifier), instance);
    }

    public Map<ResourceLocation, IGlobalLootModifier> modifiers() {
        toSerialize.clear();
        start();
        return toSerialize;
    }

    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(lookup -> {
            Map<Path, Object> files = new LinkedHashMap<>();
            modifiers().forEach((id, mod) -> files.put(paths.json(id), mod));
            files.put(paths.json(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers")), DataJson.obj("replace", false, "entries", toSerialize.keySet()));
            return DataJson.write(cache, files);
        });
    }

    public String getName() { return "Global Loot Modifiers : " + modid; }
}
