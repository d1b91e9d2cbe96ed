/*
 * Registers the block-state and item-model generators with the data generator, both under one
 * client flag.
 */
package net.peltevia.whisperinganchors.data.provider;

import net.peltevia.whisperinganchors.data.provider.model.ModBlockStateProvider;
import net.peltevia.whisperinganchors.data.provider.model.ModItemModelProvider;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModModelsProvider {
    public static void register(DataGenerator generator, PackOutput output, ExistingFileHelper existingFileHelper, boolean includeClient) {
        // Both run only when includeClient is true, because block states and models are client
        // assets; the block-state provider is added first.
        generator.addProvider(includeClient, new ModBlockStateProvider(output, existingFileHelper));
        generator.addProvider(includeClient, new ModItemModelProvider(output, existingFileHelper));
    }
}
