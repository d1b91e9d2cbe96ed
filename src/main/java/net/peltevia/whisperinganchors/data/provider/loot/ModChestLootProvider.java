/*
 * Builds two chest loot tables, keyed for buried treasure and pillager outposts, from one shared
 * definition. It is a single guaranteed roll of a blank map, which the exploration function fills
 * in around a structure from the traversal tower map tag. Both tables go out through the output
 * that the loot table provider passes in.
 */
package net.peltevia.whisperinganchors.data.provider.loot;

import java.util.function.BiConsumer;

import net.peltevia.whisperinganchors.common.core.ModLootTables;
import net.peltevia.whisperinganchors.common.core.ModMapDecorations;
import net.peltevia.whisperinganchors.common.core.tag.ModStructureTags;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

/**
 * The chest tables that ModGlobalLootModifierProvider injects into vanilla chests: each gives an
 * explorer map to the nearest traversal tower.
 */
public class ModChestLootProvider implements LootTableSubProvider {
    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> output) {
        // Each call to towerMap builds a fresh builder, so the two tables never share a mutable
        // builder.
        output.accept(ModLootTables.WA_BURIED_TREASURE, towerMap());
        output.accept(ModLootTables.WA_PILLAGER_OUTPOST, towerMap());
    }

    /**
     * An empty map that, when rolled, is filled in around the nearest tower, found or not.
     */
    private static LootTable.Builder towerMap() {
        // At zoom 1 each map pixel covers 2×2 blocks. Because known structures are not skipped, a
        // tower already marked on other maps can still be chosen, so every chest may point at the
        // same nearest one.
        return LootTable.lootTable().withPool(LootPool.lootPool()
                .setRolls(ConstantValue.exactly(1.0F))
                .add(LootItem.lootTableItem(Items.MAP)
                        .apply(ExplorationMapFunction.makeExplorationMap()
                                .setDestination(ModStructureTags.ON_TRAVERSAL_TOWER_MAPS)
                                .setMapDecoration(ModMapDecorations.TRAVERSAL_TOWER)
                                .setZoom((byte) 1)
                                .setSkipKnownStructures(false))));
    }
}
