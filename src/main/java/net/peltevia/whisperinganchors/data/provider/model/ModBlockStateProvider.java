/*
 * Generates the blockstate definition for the whispering anchor, mapping each block state to one
 * of two hand-made models. getExistingFile checks both models against the ExistingFileHelper, so
 * they must already exist in the mod's resources.
 */
package net.peltevia.whisperinganchors.data.provider.model;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.common.world.block.AnchorPart;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.model.generators.BlockStateProvider;
import net.neoforged.neoforge.client.model.generators.ConfiguredModel;
import net.neoforged.neoforge.client.model.generators.ModelFile;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModBlockStateProvider extends BlockStateProvider {
    public ModBlockStateProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "whispering_anchors", existingFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        anchor(ModBlocks.WHISPERING_ANCHOR.get());
    }

    /**
     * Only PART chooses the model: TOP states get the upper model and every other part gets the
     * lower one. FACING is passed as ignored, so states that differ only in facing share one
     * variant, and no rotation is set.
     */
    private void anchor(Block block) {
        ModelFile upper = models().getExistingFile(WhisperingAnchors.modLoc("block/whispering_anchor_upper"));
        ModelFile lower = models().getExistingFile(WhisperingAnchors.modLoc("block/whispering_anchor_lower"));
        getVariantBuilder(block).forAllStatesExcept(state -> ConfiguredModel.builder()
                .modelFile(state.getValue(WhisperingAnchorBlock.PART) == AnchorPart.TOP ? upper : lower)
                .build(), WhisperingAnchorBlock.FACING
        );
    }
}
