/*
 * Writes global loot modifiers under the whispering_anchors namespace that roll mod loot tables on
 * top of vanilla ones. Buried treasure loot gains the drops of WA_BURIED_TREASURE, and pillager
 * outpost loot gains the drops of WA_PILLAGER_OUTPOST.
 */
package net.peltevia.whisperinganchors.data.provider.loot;

import java.util.concurrent.CompletableFuture;

import net.peltevia.whisperinganchors.common.core.ModLootTables;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.data.GlobalLootModifierProvider;
import net.neoforged.neoforge.common.loot.AddTableLootModifier;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

public class ModGlobalLootModifierProvider extends GlobalLootModifierProvider {
    public ModGlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, "whispering_anchors");
    }

    @Override
    protected void start() {
        addLoot(ModLootTables.WA_BURIED_TREASURE, BuiltInLootTables.BURIED_TREASURE);
        addLoot(ModLootTables.WA_PILLAGER_OUTPOST, BuiltInLootTables.PILLAGER_OUTPOST);
    }

    /**
     * The modifier is named after the path of the injected table. LootTableIdCondition makes it
     * apply only while the target table is being rolled, and AddTableLootModifier then rolls
     * toInject and adds its drops to the result.
     */
    public void addLoot(ResourceKey<LootTable> toInject, ResourceKey<LootTable> target) {
        add(toInject.location().getPath(),
                new AddTableLootModifier(
                        new LootItemCondition[] {
                                LootTableIdCondition.builder(target.location()).build()
                        }, toInject
                )
        );
    }
}
