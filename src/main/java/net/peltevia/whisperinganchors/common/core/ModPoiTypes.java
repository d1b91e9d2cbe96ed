/*
 * Registers a point-of-interest type for the anchor block, so the game's POI tracking records
 * anchors that have been placed.
 */
package net.peltevia.whisperinganchors.common.core;

import com.google.common.collect.ImmutableSet;

import net.peltevia.whisperinganchors.common.world.block.AnchorPart;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModPoiTypes {
    private static final DeferredRegister<PoiType> POI_TYPES =
            DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "whispering_anchors");

    /**
     * The filter keeps only block states whose part is the top half, so a multi-part anchor is
     * recorded once, at its top position, and not once per part. The arguments 0 and 1 are
     * PoiType's maxTickets and validRange.
     */
    public static final DeferredHolder<PoiType, PoiType> WHISPERING_ANCHOR = POI_TYPES.register(
            "whispering_anchor",
            () -> new PoiType(
                    // Block states with AnchorPart.TOP for allStates
                    ModBlocks.WHISPERING_ANCHOR.get()
                                               .getStateDefinition()
                                               .getPossibleStates()
                                               .stream()
                                               .filter(state -> state.getValue(WhisperingAnchorBlock.PART) == AnchorPart.TOP)
                                               .collect(ImmutableSet.toImmutableSet()),
                    0,
                    1
            )
    );

    public static void register(IEventBus eventBus) {
        POI_TYPES.register(eventBus);
    }
}
