// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.BlockStateProvider.
package net.neoforged.neoforge.client.model.generators;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockStateProvider implements DataProvider {
    protected final Map<Block, VariantBlockStateBuilder> registeredBlocks = new LinkedHashMap<>();
    private final PackOutput output;
    protected final String modid;
    private final BlockModelProvider blockModels;

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.output = output;
        this.modid = modid;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            protected void registerModels() { }
        };
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() { return blockModels; }
    public VariantBlockStateBuilder getVariantBuilder(Block block) { return registeredBlocks.computeIfAbsent(block, VariantBlockStateBuilder::new); }

    public CompletableFuture<?> run(CachedOutput cache) {
        blockModels.generatedModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.RESOURCE_PACK, "blockstates");
        Map<Path, Object> files = new LinkedHashMap<>();
        registeredBlocks.forEach((block, states) -> files.put(paths.json(BuiltInRegistries.BLOCK.getKey(block)), states.toJson()));
        // Only block models and blockstates are written here; NeoForge's provider also generates
        // item models through its own item model provider.
        blockModels.generateAll(cache);
        return DataJson.write(cache, files);
    }

    public String getName() { return "Block States: " + modid; }
}
