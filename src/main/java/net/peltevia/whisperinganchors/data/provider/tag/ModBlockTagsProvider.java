/*
 * Generates block tag data in the whispering_anchors namespace. It fills a mod tag of blocks that
 * count as unsafe teleport spots and a mod tag of traversal tower floor blocks. It also adds the
 * whispering anchor block to three vanilla and NeoForge tags.
 */
package net.peltevia.whisperinganchors.data.provider.tag;

import java.util.concurrent.CompletableFuture;

import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.common.core.tag.ModBlockTags;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModBlockTagsProvider extends BlockTagsProvider {
   public ModBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
         @Nullable ExistingFileHelper existingFileHelper) {
      super(output, lookupProvider, "whispering_anchors", existingFileHelper);
   }

   @Override
   protected void addTags(HolderLookup.Provider provider) {
      // Single blocks and whole tags are mixed here. Campfires and fire come in as tag references,
      // so any block later added to those vanilla tags also counts as unsafe without a change
      // here.
      tag(ModBlockTags.UNSAFE_TELEPORTS)
            .add(Blocks.LAVA, Blocks.LAVA_CAULDRON, Blocks.MAGMA_BLOCK, Blocks.CACTUS)
            .addTags(BlockTags.CAMPFIRES, BlockTags.FIRE);
      // The floors are birch planks plus four deepslate tile and brick variants, cracked forms
      // included.
      tag(ModBlockTags.TRAVERSAL_TOWER_FLOORS).add(Blocks.BIRCH_PLANKS, Blocks.DEEPSLATE_TILES, Blocks.CRACKED_DEEPSLATE_TILES, Blocks.DEEPSLATE_BRICKS, Blocks.CRACKED_DEEPSLATE_BRICKS);
      // Pickaxes mine the block, and dragon immunity
      // and the relocation tag keep the block from being destroyed or moved.
      tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModBlocks.WHISPERING_ANCHOR.get());
      tag(BlockTags.DRAGON_IMMUNE).add(ModBlocks.WHISPERING_ANCHOR.get());
      tag(Tags.Blocks.RELOCATION_NOT_SUPPORTED).add(ModBlocks.WHISPERING_ANCHOR.get());
   }
}
