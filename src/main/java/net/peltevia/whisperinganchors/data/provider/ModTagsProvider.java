/*
 * Registers the mod's tag generators for blocks, items, entity types, damage types, banner
 * patterns, biomes and structures, all sharing one registry lookup future.
 */
package net.peltevia.whisperinganchors.data.provider;

import java.util.concurrent.CompletableFuture;

import net.peltevia.whisperinganchors.data.provider.tag.ModBannerPatternTagsProvider;
import net.peltevia.whisperinganchors.data.provider.tag.ModBiomeTagsProvider;
import net.peltevia.whisperinganchors.data.provider.tag.ModBlockTagsProvider;
import net.peltevia.whisperinganchors.data.provider.tag.ModDamageTypeTagsProvider;
import net.peltevia.whisperinganchors.data.provider.tag.ModEntityTypeTagsProvider;
import net.peltevia.whisperinganchors.data.provider.tag.ModItemTagsProvider;
import net.peltevia.whisperinganchors.data.provider.tag.ModStructureTagsProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModTagsProvider {
    /**
     * Takes the lookup future unresolved; each tag provider waits on it when the generator runs.
     */
    public static void register(DataGenerator generator, PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProviderFuture, ExistingFileHelper existingFileHelper) {
        // Kept in a variable because the item tags provider below reads its contentsGetter, which
        // lets item tags copy block tags, so it must be constructed before the item provider.
        var blockTagsProvider = new ModBlockTagsProvider(output, lookupProviderFuture, existingFileHelper);
        // Every tag provider is added with true, so it runs regardless of the client or server
        // flags the generator was configured with.
        generator.addProvider(true, blockTagsProvider);
        generator.addProvider(true, new ModItemTagsProvider(output, lookupProviderFuture, blockTagsProvider.contentsGetter(), existingFileHelper));
        generator.addProvider(true, new ModEntityTypeTagsProvider(output, lookupProviderFuture, existingFileHelper));
        generator.addProvider(true, new ModDamageTypeTagsProvider(output, lookupProviderFuture, existingFileHelper));
        generator.addProvider(true, new ModBannerPatternTagsProvider(output, lookupProviderFuture, existingFileHelper));
        generator.addProvider(true, new ModBiomeTagsProvider(output, lookupProviderFuture, existingFileHelper));
        generator.addProvider(true, new ModStructureTagsProvider(output, lookupProviderFuture, existingFileHelper));
    }
}
