/*
 * Generates banner pattern tag data in the whispering_anchors namespace and puts the mod's anchor
 * banner pattern into its pattern-item tag. The data generator passes in the output, the lookup
 * and the file helper, and then calls addTags to fill the tag.
 */
package net.peltevia.whisperinganchors.data.provider.tag;

import java.util.concurrent.CompletableFuture;

import net.peltevia.whisperinganchors.common.core.ModBannerPatterns;
import net.peltevia.whisperinganchors.common.core.tag.ModBannerPatternTags;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.BannerPatternTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class ModBannerPatternTagsProvider extends BannerPatternTagsProvider {
    public ModBannerPatternTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, @Nullable ExistingFileHelper existingFileHelper) {
        super(output, provider, "whispering_anchors", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        this.tag(ModBannerPatternTags.PATTERN_ITEM_ANCHOR)
                .add(ModBannerPatterns.ANCHOR);
    }
}
