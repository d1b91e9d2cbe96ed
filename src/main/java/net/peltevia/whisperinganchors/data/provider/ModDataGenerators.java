/*
 * Hooks into data generation: on GatherDataEvent it adds the mod's providers to the generator,
 * splitting them between server data and client assets by the event's flags. The datapack registry
 * entries provider is added first, and the registry lookup it exposes is handed to the tag, loot
 * table, loot modifier and advancement providers so they can refer to those entries. Models,
 * sounds and particle descriptions need only the pack output and the existing-file helper.
 */
package net.peltevia.whisperinganchors.data.provider;

import java.util.List;
import java.util.Set;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModBannerPatterns;
import net.peltevia.whisperinganchors.common.core.ModDamageTypes;
import net.peltevia.whisperinganchors.common.core.ModProcessorLists;
import net.peltevia.whisperinganchors.common.core.ModStructureSets;
import net.peltevia.whisperinganchors.common.core.ModStructures;
import net.peltevia.whisperinganchors.common.core.ModTemplatePools;
import net.peltevia.whisperinganchors.data.provider.loot.ModArchaeologyLootProvider;
import net.peltevia.whisperinganchors.data.provider.loot.ModBlockLootProvider;
import net.peltevia.whisperinganchors.data.provider.loot.ModChestLootProvider;
import net.peltevia.whisperinganchors.data.provider.loot.ModGlobalLootModifierProvider;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * The data-generation entry: adds every provider of the mod when the loader gathers data.
 */
@EventBusSubscriber(modid = WhisperingAnchors.MODID)
public class ModDataGenerators {
    /**
     * The datapack registry entries the mod defines, each built by its bootstrap.
     */
    private static final RegistrySetBuilder DATAPACK_ENTRIES = new RegistrySetBuilder()
            .add(Registries.BANNER_PATTERN, ModBannerPatterns::bootstrap)
            .add(Registries.DAMAGE_TYPE, ModDamageTypes::bootstrap)
            .add(Registries.PROCESSOR_LIST, ModProcessorLists::bootstrap)
            .add(Registries.TEMPLATE_POOL, ModTemplatePools::bootstrap)
            .add(Registries.STRUCTURE, ModStructures::bootstrap)
            .add(Registries.STRUCTURE_SET, ModStructureSets::bootstrap);

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        // Providers use this helper to check that the files they refer to exist among the known
        // resources.
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();

        // Later providers look the mod's own datapack entries up through this provider's
        // registries, so tags can name the structure and advancements the damage types.
        var datapackEntries = generator.addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(
                output, event.getLookupProvider(), DATAPACK_ENTRIES, Set.of(WhisperingAnchors.MODID)));
        // This is a future of the lookup that joins the base registries with DATAPACK_ENTRIES, so
        // each provider below that takes it works only once it completes.
        var lookupProvider = datapackEntries.getRegistryProvider();

        // The models helper gets the client flag and decides what to add, while the tags helper is
        // given no flag at all.
        ModModelsProvider.register(generator, output, existingFileHelper, event.includeClient());
        ModTagsProvider.register(generator, output, lookupProvider, existingFileHelper);
        // With an empty set, no table is required to exist. The block tables are built with the
        // registry lookup, but the archaeology and chest sub-providers ignore it, and each
        // sub-provider is checked against its own context parameter set.
        generator.addProvider(event.includeServer(), new LootTableProvider(output, Set.of(), List.of(
                new LootTableProvider.SubProviderEntry(ModBlockLootProvider::new, LootContextParamSets.BLOCK),
                new LootTableProvider.SubProviderEntry(registries -> new ModArchaeologyLootProvider(), LootContextParamSets.ARCHAEOLOGY),
                new LootTableProvider.SubProviderEntry(registries -> new ModChestLootProvider(), LootContextParamSets.CHEST)
        ), lookupProvider));
        // The loot modifiers and advancements are server data, so they follow includeServer.
        generator.addProvider(event.includeServer(), new ModGlobalLootModifierProvider(output, lookupProvider));
        generator.addProvider(event.includeServer(), new ModAdvancementProvider(output, lookupProvider, existingFileHelper));
        // Sounds and particle descriptions are client assets, so they follow includeClient rather
        // than includeServer.
        generator.addProvider(event.includeClient(), new ModSoundProvider(output, existingFileHelper));
        generator.addProvider(event.includeClient(), new ModParticleDescriptionProvider(output, existingFileHelper));
    }
}
