/*
 * Client-only entry point plus static handlers for client setup events. It registers the config
 * screen, extra and custom-baked anchor models, renderers, particle providers, dedicated render
 * buffers, item model properties and client extensions. The anchor body model is baked by
 * FreeAngleModel rather than the normal model pipeline. The chain and bell overlay models are only
 * requested for normal baking.
 */
package net.peltevia.whisperinganchors.client;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.client.extension.HarkeningBellClientExtensions;
import net.peltevia.whisperinganchors.client.extension.HeedingCompassClientExtensions;
import net.peltevia.whisperinganchors.client.extension.WhisperingAnchorClientExtensions;
import net.peltevia.whisperinganchors.client.model.AnchorRenderSettings;
import net.peltevia.whisperinganchors.client.model.FreeAngleModel;
import net.peltevia.whisperinganchors.client.particle.AnchorCrumbleParticle;
import net.peltevia.whisperinganchors.client.particle.HarkeningSoulParticle;
import net.peltevia.whisperinganchors.client.renderer.BellGlint;
import net.peltevia.whisperinganchors.client.renderer.BellOverlay;
import net.peltevia.whisperinganchors.client.renderer.HeedingCompassAngle;
import net.peltevia.whisperinganchors.client.renderer.blockentity.WhisperingAnchorRenderer;
import net.peltevia.whisperinganchors.client.renderer.entity.AnchorEntityRenderer;
import net.peltevia.whisperinganchors.common.core.ModBlockEntities;
import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.common.core.ModDataComponents;
import net.peltevia.whisperinganchors.common.core.ModEntities;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.core.ModParticles;
import net.peltevia.whisperinganchors.common.world.item.HarkeningBellItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RegisterRenderBuffersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = WhisperingAnchors.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = WhisperingAnchors.MODID, value = Dist.CLIENT)
public class WhisperingAnchorsClient {
    /**
     * Not requested in registerAdditionalModels. bakeAdditionalModels bakes it itself and inserts
     * the result into the baked-model map under this key.
     */
    public static final ModelResourceLocation ANCHOR_BODY_MODEL = ModelResourceLocation.standalone(WhisperingAnchors.modLoc("block/anchor_body"));
    public static final ModelResourceLocation ANCHOR_CHAIN_MODEL = ModelResourceLocation.standalone(WhisperingAnchors.modLoc("block/anchor_chain"));
    /**
     * Registers NeoForge's built-in ConfigurationScreen as the screen opened from this mod's
     * config button.
     */
    public WhisperingAnchorsClient(ModContainer modContainer) {
        // Config
        modContainer.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    public static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        // Standalone models are not referenced by any block state, so they are only baked because
        // they are registered here.
        event.register(ANCHOR_CHAIN_MODEL);
        event.register(BellOverlay.MODEL);
    }

    @SubscribeEvent
    public static void bakeAdditionalModels(ModelEvent.ModifyBakingResult event) {
        // ModifyBakingResult fires on every model bake, so render settings are re-read from the
        // current resource manager on each resource reload, before the body model is baked.
        AnchorRenderSettings.reload(Minecraft.getInstance().getResourceManager());

        // Bakes the body model from its id using the event's texture getter. A null result leaves
        // the baked-model map without an entry for this key.
        BakedModel baked = FreeAngleModel.bake(
                Minecraft.getInstance().getResourceManager(),
                event.getTextureGetter(),
                ANCHOR_BODY_MODEL.id()
        );
        if (baked != null) event.getModels().put(ANCHOR_BODY_MODEL, baked);
    }

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.ANCHOR.get(), AnchorEntityRenderer::new);
        //noinspection deprecation
        event.registerBlockEntityRenderer(ModBlockEntities.WHISPERING_ANCHOR.get(), WhisperingAnchorRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // The crumble provider is given as an instance without a sprite set. The soul particle's
        // provider is built from the sprite set that the event supplies.
        event.registerSpecial(ModParticles.ANCHOR_CRUMBLE.get(), new AnchorCrumbleParticle.Provider());
        event.registerSpriteSet(ModParticles.HARKENING_SOUL.get(), HarkeningSoulParticle.Provider::new);
    }

    @SubscribeEvent
    public static void registerRenderBuffers(RegisterRenderBuffersEvent event) {
        // Gives each of these render types its own buffer in the buffer source, instead of sharing
        // the generic batching buffer.
        event.registerRenderBuffer(BellGlint.RENDER_TYPE);
        event.registerRenderBuffer(BellOverlay.RENDER_TYPE);
    }

    @SubscribeEvent
    public static void registerItemProperties(FMLClientSetupEvent event) {
        // Client setup runs off the main thread. enqueueWork defers these ItemProperties
        // registrations to the main thread.
        event.enqueueWork(() -> {
            // Attuned is 1 when the bell carries an ANCHOR_ATTUNEMENT component, otherwise 0.
            ItemProperties.register(
                    ModItems.HARKENING_BELL.get(), HarkeningBellItem.ATTUNED_PROPERTY,
                    (stack, level, entity, seed) -> stack.has(ModDataComponents.ANCHOR_ATTUNEMENT) ? 1f : 0f
            );
            // Ringing is 1 only while the holder is using this exact stack instance (reference
            // comparison). It is 0 when no entity is supplied.
            ItemProperties.register(
                    ModItems.HARKENING_BELL.get(), HarkeningBellItem.RINGING_PROPERTY,
                    (stack, level, entity, seed) -> entity != null && entity.isUsingItem() && entity.getUseItem() == stack ? 1f : 0f
            );
            // Registers under the default namespace's "angle" name. Compass model overrides keyed
            // on the vanilla angle predicate therefore read this mod's HeedingCompassAngle.
            ItemProperties.register(
                    ModItems.HEEDING_COMPASS.get(), ResourceLocation.withDefaultNamespace("angle"),
                    new HeedingCompassAngle()
            );
        });
    }

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        // Attaches client-side behaviour objects to the anchor block, the bell and the compass.
        event.registerBlock(
                new WhisperingAnchorClientExtensions(),
                ModBlocks.WHISPERING_ANCHOR.get()
        );
        event.registerItem(
                new HarkeningBellClientExtensions(),
                ModItems.HARKENING_BELL.get()
        );
        event.registerItem(
                new HeedingCompassClientExtensions(),
                ModItems.HEEDING_COMPASS.get()
        );
    }
}
