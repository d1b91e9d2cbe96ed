package net.peltevia.whisperinganchors.data.provider.tag;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Data generator for the mod's item tags, written under the "whispering_anchors" namespace. It is
 * handed the block tags' contents so that block tags can be copied to their items.
 */
public class ModItemTagsProvider extends ItemTagsProvider {
    /**
     * The block tags' lookup is passed up so that block tags could be copied to item tags in
     * addTags.
     */
    public ModItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider,
            CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper) {
        // The mod id given here is the namespace the generated item tag files are written under.
        super(output, provider, blockTags, "whispering_anchors", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // No item tag is read by the mod, and none of its block tags has an item counterpart.
    }
}
