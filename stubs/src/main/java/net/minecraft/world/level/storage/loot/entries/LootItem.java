// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.entries.LootItem.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    LootItem(Item item, int weight, java.util.List<net.minecraft.world.level.storage.loot.functions.LootItemFunction> functions) {
        super(weight, functions);
        this.item = item;
    }

    protected void createItemStack(Consumer<ItemStack> output, LootContext context) { output.accept(new ItemStack(item)); }
    public Object json() { return entryJson("minecraft:item", "name", BuiltInRegistries.ITEM.getKey(item)); }

    public static LootPoolSingletonContainer.Builder<?> lootTableItem(ItemLike item) { return new Builder<>((w, f) -> new LootItem(item.asItem(), w, f)); }
}
