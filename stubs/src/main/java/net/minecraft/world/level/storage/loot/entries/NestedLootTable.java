// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.entries.NestedLootTable.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.*;

public class NestedLootTable extends LootPoolSingletonContainer {
    /**
     * Only a keyed reference is held; Minecraft's nested entries may also carry an inline table.
     */
    private final ResourceKey<LootTable> table;

    NestedLootTable(ResourceKey<LootTable> table, int weight, java.util.List<net.minecraft.world.level.storage.loot.functions.LootItemFunction> functions) {
        super(weight, functions);
        this.table = table;
    }

    protected void createItemStack(Consumer<ItemStack> output, LootContext context) {
        context.getLevel().getServer().reloadableRegistries().getLootTable(table).getRandomItemsRaw(context, output);
    }

    public Object json() { return entryJson("minecraft:loot_table", "value", table.location()); }

    public static LootPoolSingletonContainer.Builder<?> lootTableReference(ResourceKey<LootTable> table) {
        return new Builder<>((w, f) -> new NestedLootTable(table, w, f));
    }
}
