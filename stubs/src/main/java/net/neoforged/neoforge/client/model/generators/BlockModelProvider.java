// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.BlockModelProvider.
package net.neoforged.neoforge.client.model.generators;

public abstract class BlockModelProvider extends ModelProvider<BlockModelBuilder> {
    public BlockModelProvider(net.minecraft.data.PackOutput output, String modid, net.neoforged.neoforge.common.data.ExistingFileHelper existingFileHelper) {
        super(output, modid, "block", BlockModelBuilder::new, existingFileHelper);
    }
}
