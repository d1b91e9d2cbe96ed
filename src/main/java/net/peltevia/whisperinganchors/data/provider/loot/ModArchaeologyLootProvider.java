/*
 * Builds three archaeology loot tables for the traversal tower and passes each to the output
 * consumer under its ModLootTables key. Every pool makes exactly one roll. The guaranteed table
 * always yields one harkening bell. The rare table picks by weight between the heeding compass,
 * the bell, or a nested roll of the general table, so the general table's common items are also a
 * possible rare outcome. The two private helpers build the item entries used throughout.
 */
package net.peltevia.whisperinganchors.data.provider.loot;

import java.util.function.BiConsumer;

import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.core.ModLootTables;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemDamageFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class ModArchaeologyLootProvider implements LootTableSubProvider {
    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        output.accept(ModLootTables.TRAVERSAL_TOWER_ARCHAEOLOGY_GUARANTEED, LootTable.lootTable().withPool(LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0F))
                .add(single(ModItems.HARKENING_BELL.get()))));

        // Weights sum to 100, so they read as percentages: 17% compass, 45% bell, 38% falls
        // through to the general table. A banner pattern reached this way is 0.38 × 2/141, about
        // 0.5% of rare rolls.
        output.accept(ModLootTables.TRAVERSAL_TOWER_ARCHAEOLOGY_RARE, LootTable.lootTable().withPool(LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0F))
                .add(single(ModItems.HEEDING_COMPASS.get()).setWeight(17))
                .add(single(ModItems.HARKENING_BELL.get()).setWeight(45))
                .add(NestedLootTable.lootTableReference(ModLootTables.TRAVERSAL_TOWER_ARCHAEOLOGY_GENERAL).setWeight(38))));

        // Weights here total 141. Rotten flesh at weight 10 comes up 10/141 of rolls, about 7.1%,
        // and each weight-2 entry comes up about 1.4%.
        output.accept(ModLootTables.TRAVERSAL_TOWER_ARCHAEOLOGY_GENERAL, LootTable.lootTable().withPool(LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0F))
                .add(single(Items.ROTTEN_FLESH).setWeight(10))
                .add(stack(Items.STRING, 1, 3).setWeight(10))
                .add(stack(Items.STICK, 1, 3).setWeight(10))
                .add(single(Items.BONE).setWeight(8))
                .add(single(Items.FLINT).setWeight(8))
                .add(stack(Items.ARROW, 1, 4).setWeight(8))
                .add(stack(Items.COBBLED_DEEPSLATE, 1, 4).setWeight(8))
                .add(stack(Items.WHEAT, 1, 3).setWeight(6))
                .add(single(Items.LADDER).setWeight(6))
                .add(stack(Items.DEEPSLATE_TILES, 1, 3).setWeight(6))
                .add(single(Items.IRON_NUGGET).setWeight(6))
                .add(single(Items.COAL).setWeight(6))
                .add(single(Items.POTATO).setWeight(5))
                .add(single(Items.CARROT).setWeight(5))
                .add(single(Items.CHAIN).setWeight(5))
                .add(single(Items.SOUL_LANTERN).setWeight(5))
                .add(single(Items.DARK_OAK_LOG).setWeight(5))
                .add(single(Items.GUNPOWDER).setWeight(4))
                .add(single(Items.LEATHER).setWeight(4))
                .add(stack(Items.PAPER, 1, 3).setWeight(4))
                .add(single(Items.IRON_INGOT).setWeight(3))
                .add(single(Items.EMERALD).setWeight(3))
                .add(single(Items.EXPERIENCE_BOTTLE).setWeight(2))
                .add(single(Items.CROSSBOW)
                        .apply(SetItemDamageFunction.setDamage(UniformGenerator.between(0.1F, 0.5F)))
                        .setWeight(2))
                .add(single(ModItems.ANCHOR_BANNER_PATTERN.get()).setWeight(2))));
    }

    /**
     * Returns a bare item entry so callers can chain setWeight. An entry whose weight is never set
     * keeps the builder's default of 1.
     */
    private static LootPoolSingletonContainer.Builder<?> single(Item item) {
        return LootItem.lootTableItem(item);
    }

    /**
     * The count is drawn uniformly between min and max inclusive, so stack(Items.ARROW, 1, 4)
     * drops 1 to 4 arrows.
     */
    private static LootPoolSingletonContainer.Builder<?> stack(Item item, int min, int max) {
        return LootItem.lootTableItem(item).apply(SetItemCountFunction.setCount(UniformGenerator.between(min, max)));
    }
}
