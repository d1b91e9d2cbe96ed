// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.BlockModelBuilder.
package net.neoforged.neoforge.client.model.generators;

public class BlockModelBuilder extends ModelBuilder<BlockModelBuilder> {
    public BlockModelBuilder(net.minecraft.resources.ResourceLocation outputLocation, net.neoforged.neoforge.common.data.ExistingFileHelper existingFileHelper) {
        super(outputLocation, existingFileHelper);
    }
}
