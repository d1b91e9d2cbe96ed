/*
 * Mod entry point that NeoForge constructs with the mod's event bus and container. The constructor
 * hands the bus to each content registrar in a fixed sequence, then starts integrations, then
 * registers configs on the container and adds a listener for config reloads. modLoc builds
 * resource ids in the mod's namespace for use across the mod.
 */
package net.peltevia.whisperinganchors;

import net.peltevia.whisperinganchors.common.core.ModAdvancements;
import net.peltevia.whisperinganchors.common.core.ModBlockEntities;
import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.core.ModDataComponents;
import net.peltevia.whisperinganchors.common.core.ModEntities;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.core.ModMapDecorations;
import net.peltevia.whisperinganchors.common.core.ModParticles;
import net.peltevia.whisperinganchors.common.core.ModPayloads;
import net.peltevia.whisperinganchors.common.core.ModPoiTypes;
import net.peltevia.whisperinganchors.common.core.ModRecipes;
import net.peltevia.whisperinganchors.common.core.ModSounds;
import net.peltevia.whisperinganchors.common.core.ModStructureProcessors;
import net.peltevia.whisperinganchors.common.core.ModStructureTypes;
import net.peltevia.whisperinganchors.common.event.ConfigSyncEvents;
import net.peltevia.whisperinganchors.common.integration.ModIntegration;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod(WhisperingAnchors.MODID)
public class WhisperingAnchors {
    public static final String MODID = "whispering_anchors";

    /**
     * Every registrar receives the same mod event bus. ModIntegration.initializeAll runs only
     * after all of this constructor's content registrations have been handed the bus.
     */
    public WhisperingAnchors(IEventBus eventBus, ModContainer modContainer) {
        ModBlocks.register(eventBus);
        ModDataComponents.register(eventBus);
        ModItems.register(eventBus);
        ModBlockEntities.register(eventBus);
        ModEntities.register(eventBus);
        ModParticles.register(eventBus);
        ModSounds.register(eventBus);
        ModPoiTypes.register(eventBus);
        ModStructureTypes.register(eventBus);
        ModStructureProcessors.register(eventBus);
        ModMapDecorations.register(eventBus);
        ModAdvancements.register(eventBus);
        ModRecipes.register(eventBus);
        ModPayloads.register(eventBus);
        ModIntegration.initializeAll(eventBus);

        // Config
        ModConfigs.register(modContainer);
        // The listener is added after ModConfigs.register, so configs are already attached to the
        // container before any reload can reach syncOnReload.
        eventBus.addListener(ConfigSyncEvents::syncOnReload);
    }

    /**
     * Prefixes the path with the mod id as namespace: modLoc("block/anchor_body") gives
     * whispering_anchors:block/anchor_body.
     */
    public static ResourceLocation modLoc(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
