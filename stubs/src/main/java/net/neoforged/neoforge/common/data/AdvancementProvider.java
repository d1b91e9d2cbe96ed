// Stand-in for NeoForge's net.neoforged.neoforge.common.data.AdvancementProvider.
package net.neoforged.neoforge.common.data;

import com.mojang.serialization.JsonOps;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import net.minecraft.advancements.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;

public class AdvancementProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final ExistingFileHelper existingFileHelper;
    private final List<AdvancementGenerator> subProviders;

    public AdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, ExistingFileHelper existingFileHelper, List<AdvancementGenerator> subProviders) {
        this.pathProvider = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
        this.registries = registries;
        this.existingFileHelper = existingFileHelper;
        this.subProviders = subProviders;
    }

    public CompletableFuture<?> run(CachedOutput output) {
        return registries.thenCompose(lookup -> {
            Map<Path, Object> files = new LinkedHashMap<>();
            for (AdvancementGenerator g : subProviders) g.generate(lookup, h -> {
                if (files.put(pathProvider.json(h.id()), Advancement.CODEC.encodeStart(JsonOps.INSTANCE, h.value()).getOrThrow()) != null)
                    throw new IllegalStateException("Duplicate advancement " + h.id());
            }, existingFileHelper);
            return DataJson.write(output, files);
        });
    }

    public String getName() { return "Advancements"; }

    public interface AdvancementGenerator {
        void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver, ExistingFileHelper existingFileHelper);
    }
}
