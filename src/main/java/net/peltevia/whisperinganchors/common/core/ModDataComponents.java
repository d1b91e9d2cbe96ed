/*
 * Registers three item data component types: anchor attunement, known anchors and heeding mode.
 * Each one is persistent, so it is saved through its codec with the item stack. Each one is also
 * network-synchronized, so its stream codec sends it to clients. The types exist only after the
 * register is attached to the mod event bus.
 */
package net.peltevia.whisperinganchors.common.core;

import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.peltevia.whisperinganchors.common.world.item.component.HeedingMode;
import net.peltevia.whisperinganchors.common.world.item.component.KnownAnchors;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
	private static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
			DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "whispering_anchors");

	public static final DeferredHolder<DataComponentType<?>, DataComponentType<AnchorAttunement>> ANCHOR_ATTUNEMENT =
			DATA_COMPONENTS.register("anchor_attunement", () -> new DataComponentType.Builder<AnchorAttunement>()
					.persistent(AnchorAttunement.CODEC)
					.networkSynchronized(AnchorAttunement.STREAM_CODEC)
					.build());

	public static final DeferredHolder<DataComponentType<?>, DataComponentType<KnownAnchors>> KNOWN_ANCHORS =
			DATA_COMPONENTS.register("known_anchors", () -> new DataComponentType.Builder<KnownAnchors>()
					.persistent(KnownAnchors.CODEC)
					.networkSynchronized(KnownAnchors.STREAM_CODEC)
					.build());

	public static final DeferredHolder<DataComponentType<?>, DataComponentType<HeedingMode>> HEEDING_MODE =
			DATA_COMPONENTS.register("heeding_mode", () -> new DataComponentType.Builder<HeedingMode>()
					.persistent(HeedingMode.CODEC)
					.networkSynchronized(HeedingMode.STREAM_CODEC)
					.build());

	/**
	 * Must be called with the mod event bus before any of these holders are read.
	 */
	public static void register(IEventBus modBus) {
		DATA_COMPONENTS.register(modBus);
	}
}
