// Stand-in for NeoForge's net.neoforged.neoforge.common.loot.LootTableIdCondition.
package net.neoforged.neoforge.common.loot;

import net.minecraft.data.DataJson;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public record LootTableIdCondition(ResourceLocation targetLootTableId) implements LootItemCondition {
    public boolean test(LootContext context) { return targetLootTableId.equals(context.getQueriedLootTableId()); }
    public Object json() { return DataJson.obj("condition", "neoforge:loot_table_id", "loot_table_id", targetLootTableId); }

    public static LootItemCondition.Builder builder(ResourceLocation targetLootTableId) { return () -> new LootTableIdCondition(targetLootTableId); }
}
