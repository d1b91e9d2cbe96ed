/*
 * Base for items that carry an AnchorAttunement data component and react to being used on a
 * whispering anchor block. On each server-side inventory tick the attunement ticks itself, and a
 * null result counts as lost. Subclasses then get one chance through onAttunementLost to return a
 * replacement before the component is removed. useOn sends clicks on the anchor block to the
 * abstract useOnAnchor and leaves every other block to the default item behaviour.
 */
package net.peltevia.whisperinganchors.common.world.item;

import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.common.core.ModDataComponents;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public abstract class AttunableItem extends Item {
    protected AttunableItem(Properties properties) {
        super(properties);
    }


    /**
     * Runs only on the server. The stack is written only when the attunement was lost (removed) or
     * is a different instance (replaced), so an unchanged attunement leaves the component alone.
     */
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        AnchorAttunement attunement = stack.get(ModDataComponents.ANCHOR_ATTUNEMENT);
        if (attunement == null) return;

        AnchorAttunement updated = attunement.tick(serverLevel);
        if (updated == null) updated = this.onAttunementLost(serverLevel, entity, stack, attunement);

        if (updated == null) stack.remove(ModDataComponents.ANCHOR_ATTUNEMENT);
        else if (updated != attunement) stack.set(ModDataComponents.ANCHOR_ATTUNEMENT, updated);
    }

    /**
     * A tick count of zero or less, or a holder that is not a player, applies no cooldown.
     */
    public void startCooldown(LivingEntity entity, int ticks) {
        if (ticks <= 0 || !(entity instanceof Player player)) return;

        player.getCooldowns().addCooldown(this, ticks);
    }

    /**
     * Callback for when an {@link AnchorAttunement} is no longer valid
     *
     * @see #inventoryTick(ItemStack, Level, Entity, int, boolean)
     */
    @Nullable
    protected AnchorAttunement onAttunementLost(ServerLevel level, Entity holder, ItemStack stack, AnchorAttunement lost) {
        // The default lets the lost attunement be removed; a non-null return is stored on the
        // stack instead.
        return null;
    }


    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockState state = context.getLevel().getBlockState(context.getClickedPos());
        return state.is(ModBlocks.WHISPERING_ANCHOR) ? this.useOnAnchor(context, state) : super.useOn(context);
    }

    /**
     * Called when the item is used on a whispering anchor block.
     *
     * @param context The use context
     * @param state The state of the targeted anchor block
     * @return The result of the interaction
     */
    protected abstract InteractionResult useOnAnchor(UseOnContext context, BlockState state);

}
