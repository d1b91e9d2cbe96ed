// Stand-in for NeoForge's net.neoforged.neoforge.common.loot.IGlobalLootModifier.
package net.neoforged.neoforge.common.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/**
 * Lacks NeoForge's codec(); json() serializes instead.
 */
public interface IGlobalLootModifier extends net.minecraft.data.DataJson.Writable {
    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
