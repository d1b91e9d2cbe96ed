/*
 * Adds the mod's items to three vanilla creative tabs, each placed next to a vanilla item and
 * shown in both the tab and search.
 */
package net.peltevia.whisperinganchors.common.core;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@EventBusSubscriber(modid = "whispering_anchors")
public class ModCreativeTabs {
	@SubscribeEvent
	private static void addToCreativeTabs(BuildCreativeModeTabContentsEvent event) {
		// Tabs are matched by key identity, and other tabs are left as they are.
		if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
			event.insertBefore(Items.LODESTONE.getDefaultInstance(), ModItems.WHISPERING_ANCHOR.toStack(),
					CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
		} else if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
			// The compass has to be inserted before the bell, because the bell's position is set
			// relative to the compass. The result is the order recovery compass, heeding compass,
			// harkening bell.
			event.insertAfter(Items.RECOVERY_COMPASS.getDefaultInstance(), ModItems.HEEDING_COMPASS.toStack(),
					CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
			event.insertAfter(ModItems.HEEDING_COMPASS.toStack(), ModItems.HARKENING_BELL.toStack(),
					CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
		} else if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
			event.insertBefore(Items.FLOW_BANNER_PATTERN.getDefaultInstance(), ModItems.ANCHOR_BANNER_PATTERN.toStack(),
					CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
		}
	}
}
