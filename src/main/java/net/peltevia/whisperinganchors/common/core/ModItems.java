/*
 * Declares the mod's items in a deferred item register and exposes a holder for each; register
 * must be called with the mod event bus so the entries are created when items are registered. Each
 * factory receives the properties the register supplies and sets rarity or stack size on them
 * before building the item.
 */
package net.peltevia.whisperinganchors.common.core;

import net.peltevia.whisperinganchors.common.core.tag.ModBannerPatternTags;
import net.peltevia.whisperinganchors.common.world.item.AnchorBlockItem;
import net.peltevia.whisperinganchors.common.world.item.HarkeningBellItem;
import net.peltevia.whisperinganchors.common.world.item.HeedingCompassItem;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("whispering_anchors");

    /**
     * The anchor block is looked up inside the factory, which runs only during item registration
     * after blocks exist. Calling ModBlocks.WHISPERING_ANCHOR.get() when this class loads would
     * reach the block before it is registered.
     */
    public static final DeferredItem<AnchorBlockItem> WHISPERING_ANCHOR = ITEMS.registerItem(
            "whispering_anchor",
            props -> new AnchorBlockItem(ModBlocks.WHISPERING_ANCHOR.get(), props.rarity(Rarity.RARE))
    );

    public static final DeferredItem<HarkeningBellItem> HARKENING_BELL =
            ITEMS.registerItem("harkening_bell", props -> new HarkeningBellItem(props.stacksTo(1)));

    public static final DeferredItem<HeedingCompassItem> HEEDING_COMPASS = ITEMS.registerItem(
            "heeding_compass",
            props -> new HeedingCompassItem(props.stacksTo(1).rarity(Rarity.RARE))
    );

    public static final DeferredItem<BannerPatternItem> ANCHOR_BANNER_PATTERN = ITEMS.registerItem(
            "anchor_banner_pattern",
            props -> new BannerPatternItem(
                    ModBannerPatternTags.PATTERN_ITEM_ANCHOR, props.stacksTo(1).rarity(Rarity.RARE)
            )
    );

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
