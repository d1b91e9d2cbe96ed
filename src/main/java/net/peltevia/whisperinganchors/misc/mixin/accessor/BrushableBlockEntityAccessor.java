/*
 * Exposes private state of a brushable block entity through Mixin-generated accessors: its loot
 * table key and seed can be read, and the item it holds can be written. Callers cast a
 * BrushableBlockEntity to this interface to use them.
 */
package net.peltevia.whisperinganchors.misc.mixin.accessor;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BrushableBlockEntity.class)
public interface BrushableBlockEntityAccessor {

    /**
     * Returns null when the entity has no loot table key stored.
     */
    @SuppressWarnings({"AddedMixinMembersNamePattern", "DataFlowIssue"})
    @Accessor("lootTable")
    @Nullable
    ResourceKey<LootTable> whispering_anchors$getLootTable();

    @SuppressWarnings({"AddedMixinMembersNamePattern", "DataFlowIssue"})
    @Accessor("lootTableSeed")
    long whispering_anchors$getLootTableSeed();

    /**
     * Assigns the private item field directly with the given stack.
     */
    @SuppressWarnings({"AddedMixinMembersNamePattern", "DataFlowIssue"})
    @Accessor("item")
    void whispering_anchors$setItem(ItemStack itemStack);
}
