// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.player.ItemTooltipEvent: posted after an item's tooltip lines are built.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.Event;

public class ItemTooltipEvent extends Event {
    private final ItemStack itemStack;
    @Nullable
    private final Player player;
    private final List<Component> toolTip;
    /**
     * Stored but never exposed, unlike NeoForge's getFlags().
     */
    private final TooltipFlag flags;

    public ItemTooltipEvent(ItemStack itemStack, @Nullable Player player, List<Component> toolTip, TooltipFlag flags) {
        this.itemStack = itemStack;
        this.player = player;
        this.toolTip = toolTip;
        this.flags = flags;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    @Nullable
    public Player getEntity() {
        return player;
    }

    public List<Component> getToolTip() {
        return toolTip;
    }

}
