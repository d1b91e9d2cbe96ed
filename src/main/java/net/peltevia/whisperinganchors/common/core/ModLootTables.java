/*
 * Holds resource keys that name loot tables under the mod's namespace; only the keys live here,
 * and the table contents are found by these ids at run time. The three archaeology keys feed the
 * suspicious gravel rules in ModProcessorLists.
 */
package net.peltevia.whisperinganchors.common.core;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ModLootTables {
    public static final ResourceKey<LootTable> TRAVERSAL_TOWER_ARCHAEOLOGY_GUARANTEED = create("archaeology/traversal_tower_guaranteed");
    public static final ResourceKey<LootTable> TRAVERSAL_TOWER_ARCHAEOLOGY_RARE = create("archaeology/traversal_tower_rare");
    public static final ResourceKey<LootTable> TRAVERSAL_TOWER_ARCHAEOLOGY_GENERAL = create("archaeology/traversal_tower_general");

    public static final ResourceKey<LootTable> WA_BURIED_TREASURE = create("chests/wa_buried_treasure");
    public static final ResourceKey<LootTable> WA_PILLAGER_OUTPOST = create("chests/wa_pillager_outpost");

    /**
     * Places the id in the LOOT_TABLE registry so the key resolves against loot tables.
     */
    private static ResourceKey<LootTable> create(String id) {
        return ResourceKey.create(Registries.LOOT_TABLE, WhisperingAnchors.modLoc(id));
    }
}
