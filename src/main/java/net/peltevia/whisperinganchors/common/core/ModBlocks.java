/*
 * Registers the whispering anchor block with fixed block properties, and exposes every block from
 * this register for code that needs the full set.
 */
package net.peltevia.whisperinganchors.common.core;

import java.util.stream.Collectors;

import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
	private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("whispering_anchors");

	public static final DeferredBlock<WhisperingAnchorBlock> WHISPERING_ANCHOR =
			BLOCKS.registerBlock(
					"whispering_anchor",
					WhisperingAnchorBlock::new,
					BlockBehaviour.Properties.of()
							.mapColor(MapColor.METAL)
							.strength(25.0F, 1200.0F)
							.sound(SoundType.HEAVY_CORE)
							.noOcclusion()
							.dynamicShape()
							.pushReaction(PushReaction.DESTROY)
							.noLootTable()
			);

	/**
	 * Each holder is resolved here, so this works only after registration has finished; the set is
	 * unmodifiable.
	 */
	public static Iterable<Block> getKnownBlocks() {
		return BLOCKS.getEntries().stream().map(DeferredHolder::get).collect(Collectors.toUnmodifiableSet());
	}

	public static void register(IEventBus modBus) {
		BLOCKS.register(modBus);
	}
}
