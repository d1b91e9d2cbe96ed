/*
 * Produces the mod's advancement definitions at data-generation time. The constructor registers
 * generate as the only generator of NeoForge's AdvancementProvider. That provider calls generate
 * with the registry lookup, a consumer that receives each built advancement, and the file helper.
 * generate builds seven advancements in order, and the holders returned by save for the tower and
 * harkening advancements are reused as parents, so a parent must be saved before its children are
 * built. Three advancements attach to vanilla parents by id (adventure/sleep_in_bed,
 * nether/use_lodestone, end/root). The tower advancement gets three children, and the first
 * harkening advancement gets one more.
 */
package net.peltevia.whisperinganchors.data.provider;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModAdvancements;
import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.common.core.ModEntities;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.core.ModStructures;
import net.peltevia.whisperinganchors.common.world.advancement.criterion.HarkeningTrigger;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementType;
import net.minecraft.advancements.critereon.DamagePredicate;
import net.minecraft.advancements.critereon.DamageSourcePredicate;
import net.minecraft.advancements.critereon.EntityHurtPlayerTrigger;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.LocationPredicate;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * Holds no state of its own; all content comes from the static generate method handed to the
 * superclass, so new advancements go into generate rather than into fields here.
 */
public class ModAdvancementProvider extends AdvancementProvider {
    /**
     * Passes generate as a method reference and the only entry in the generator list. The
     * superclass waits for the registries future before invoking it, so generate always receives a
     * resolved lookup. Further advancement sources would be added as more entries in this list.
     */
    public ModAdvancementProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, ExistingFileHelper existingFileHelper) {
        super(output, registries, existingFileHelper, List.of(ModAdvancementProvider::generate));
    }

    /**
     * Each display call passes, in order: the icon stack, the title and description translation
     * keys, a null background, the frame type, and then the show-toast, announce-to-chat and
     * hidden flags. Only get_hit_anchor is hidden, and the falling and all-dimensions advancements
     * are CHALLENGE frames. The tower criterion resolves the structure through lookupOrThrow and
     * getOrThrow, so generation fails if that structure key is absent. When several criteria are
     * added, the builder's default requirements need every one, so harkening from the overworld
     * and the nether alone does not grant the all-dimensions advancement. The compass criterion
     * uses an empty player predicate, so any player firing that trigger qualifies.
     */
    public static void generate(HolderLookup.Provider provider, Consumer<AdvancementHolder> consumer, ExistingFileHelper existingFileHelper) {
        // Find Traversal Tower
        var findTraversalTower = Advancement.Builder.advancement()
            .display(
                ModBlocks.WHISPERING_ANCHOR.toStack(),
                Component.translatable("advancement.whispering_anchors.find_traversal_tower.title"),
                Component.translatable("advancement.whispering_anchors.find_traversal_tower.description"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .parent(ResourceLocation.withDefaultNamespace("adventure/sleep_in_bed"))
            .addCriterion(
                "traversal_tower",
                PlayerTrigger.TriggerInstance.located(
                    LocationPredicate.Builder.inStructure(provider.lookupOrThrow(Registries.STRUCTURE).getOrThrow(ModStructures.TRAVERSAL_TOWER))
                )
            )
            .save(consumer, WhisperingAnchors.modLoc("adventure/find_traversal_tower"), existingFileHelper);
        // Get hurt by an anchor
        Advancement.Builder.advancement()
            .display(
                ModBlocks.WHISPERING_ANCHOR.toStack(),
                Component.translatable("advancement.whispering_anchors.get_hit_anchor.title"),
                Component.translatable("advancement.whispering_anchors.get_hit_anchor.description"),
                null,
                AdvancementType.TASK,
                true,
                true,
                true
            )
            .parent(findTraversalTower)
            .addCriterion(
                "get_hit",
                EntityHurtPlayerTrigger.TriggerInstance.entityHurtPlayer(
                    DamagePredicate.Builder.damageInstance()
                        .type(
                            DamageSourcePredicate.Builder.damageType()
                                .source(EntityPredicate.Builder.entity().of(ModEntities.ANCHOR.get()))
                        )
                )
            )
            .save(consumer, WhisperingAnchors.modLoc("adventure/get_hit_anchor"), existingFileHelper);
        // Harken to an anchor
        var harkenToAnchor = Advancement.Builder.advancement()
            .display(
                ModItems.HARKENING_BELL.toStack(),
                Component.translatable("advancement.whispering_anchors.harken_to_anchor.title"),
                Component.translatable("advancement.whispering_anchors.harken_to_anchor.description"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .parent(findTraversalTower)
            .addCriterion("harken", HarkeningTrigger.TriggerInstance.harkened())
            .save(consumer, WhisperingAnchors.modLoc("adventure/harken_to_anchor"), existingFileHelper);
        // Harken in a way that saves the player from falling
        Advancement.Builder.advancement()
            .display(
                ModItems.HARKENING_BELL.toStack(),
                Component.translatable("advancement.whispering_anchors.harken_from_falling.title"),
                Component.translatable("advancement.whispering_anchors.harken_from_falling.description"),
                null,
                AdvancementType.CHALLENGE,
                true,
                true,
                false
            )
            .parent(harkenToAnchor)
            .addCriterion("harken", HarkeningTrigger.TriggerInstance.harkenSavingFromFalling())
            .save(consumer, WhisperingAnchors.modLoc("adventure/harken_from_falling"), existingFileHelper);
        // Shake the heeding compass
        Advancement.Builder.advancement()
            .display(
                ModItems.HEEDING_COMPASS.toStack(),
                Component.translatable("advancement.whispering_anchors.shake_heeding_compass.title"),
                Component.translatable("advancement.whispering_anchors.shake_heeding_compass.description"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .parent(findTraversalTower)
            .addCriterion("shake", ModAdvancements.SHOOK_HEEDING_COMPASS.get().createCriterion(new PlayerTrigger.TriggerInstance(Optional.empty())))
            .save(consumer, WhisperingAnchors.modLoc("adventure/shake_heeding_compass"), existingFileHelper);
        // Harken from the overworld, the nether and the end
        Advancement.Builder.advancement()
            .display(
                ModItems.HARKENING_BELL.toStack(),
                Component.translatable("advancement.whispering_anchors.harken_from_all_dimensions.title"),
                Component.translatable("advancement.whispering_anchors.harken_from_all_dimensions.description"),
                null,
                AdvancementType.CHALLENGE,
                true,
                true,
                false
            )
            .parent(ResourceLocation.withDefaultNamespace("nether/use_lodestone"))
            .addCriterion("harken_overworld", HarkeningTrigger.TriggerInstance.harkenedFrom(Level.OVERWORLD))
            .addCriterion("harken_nether", HarkeningTrigger.TriggerInstance.harkenedFrom(Level.NETHER))
            .addCriterion("harken_end", HarkeningTrigger.TriggerInstance.harkenedFrom(Level.END))
            .save(consumer, WhisperingAnchors.modLoc("nether/harken_from_all_dimensions"), existingFileHelper);
        // Harken while the ender dragon is alive
        Advancement.Builder.advancement()
            .display(
                ModItems.HARKENING_BELL.toStack(),
                Component.translatable("advancement.whispering_anchors.harken_from_alive_dragon.title"),
                Component.translatable("advancement.whispering_anchors.harken_from_alive_dragon.description"),
                null,
                AdvancementType.TASK,
                true,
                true,
                false
            )
            .parent(ResourceLocation.withDefaultNamespace("end/root"))
            .addCriterion("harken", HarkeningTrigger.TriggerInstance.harkenFromAliveDragon())
            .save(consumer, WhisperingAnchors.modLoc("end/harken_from_alive_dragon"), existingFileHelper);
    }
}
