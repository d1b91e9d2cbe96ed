// Stand-in for NeoForge's net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent: edits a tab's ordered entries.
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey, List<ItemStack> entries) {
        this.tabKey = tabKey;
        this.entries = entries;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public List<ItemStack> getEntries() {
        return entries;
    }

    /**
     * Visibility is ignored here: one list takes every entry, whereas NeoForge adds it to the
     * parent tab, the search tab or both depending on visibility.
     */
    public void insertBefore(ItemStack existing, ItemStack newEntry, CreativeModeTab.TabVisibility visibility) {
        entries.add(indexOf(existing), newEntry);
    }

    public void insertAfter(ItemStack existing, ItemStack newEntry, CreativeModeTab.TabVisibility visibility) {
        entries.add(indexOf(existing) + 1, newEntry);
    }

    private int indexOf(ItemStack existing) {
        for (int i = 0; i < entries.size(); i++) {
            if (ItemStack.isSameItemSameComponents(entries.get(i), existing)) {
                return i;
            }
        }
        throw new IllegalStateException("Itemstack " + existing + " does not exist in tab's list");
    }
}
