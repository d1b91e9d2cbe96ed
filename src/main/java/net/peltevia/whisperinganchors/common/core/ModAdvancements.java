/*
 * Registers two advancement criterion triggers, one harkening trigger and one plain player
 * trigger, in the vanilla trigger type registry under the mod's namespace. Code elsewhere fires
 * them through these holders once the register is attached to the mod event bus.
 */
package net.peltevia.whisperinganchors.common.core;

import net.peltevia.whisperinganchors.common.world.advancement.criterion.HarkeningTrigger;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModAdvancements {
    private static final DeferredRegister<CriterionTrigger<?>> TRIGGER_TYPES =
			DeferredRegister.create(BuiltInRegistries.TRIGGER_TYPES, "whispering_anchors");

	public static final DeferredHolder<CriterionTrigger<?>, HarkeningTrigger> HARKENED_TO_ANCHOR =
			TRIGGER_TYPES.register("harkened_to_anchor", HarkeningTrigger::new);
	public static final DeferredHolder<CriterionTrigger<?>, PlayerTrigger> SHOOK_HEEDING_COMPASS =
			TRIGGER_TYPES.register("shook_heeding_compass", PlayerTrigger::new);
	
	/**
	 * Must be called with the mod event bus, or neither trigger is ever added to the registry.
	 */
	public static void register(IEventBus modBus) {
		TRIGGER_TYPES.register(modBus);
	}
}
