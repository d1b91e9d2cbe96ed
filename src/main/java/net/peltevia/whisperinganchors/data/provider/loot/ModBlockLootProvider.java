/*
 * Sets up block loot generation for the mod's blocks. The constructor passes the
 * explosion-resistant block set read through VanillaBlockLootAccessor and every feature flag,
 * generate registers no tables of its own, and getKnownBlocks supplies the list from ModBlocks.
 */
package net.peltevia.whisperinganchors.data.provider.loot;

import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.misc.mixin.accessor.VanillaBlockLootAccessor;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;

public class ModBlockLootProvider extends BlockLootSubProvider {
    public ModBlockLootProvider(HolderLookup.Provider registries) {
        super(VanillaBlockLootAccessor.getExplosionResistantBlocks(), FeatureFlags.REGISTRY.allFlags(), registries);
    }

    @Override
    protected void generate() {}

    @Override
    protected Iterable<Block> getKnownBlocks() {
        return ModBlocks.getKnownBlocks();
    }
}
