/*
 * An advancement criterion for a bell teleport. The teleport code calls trigger with the ringer's
 * circumstances, and SimpleCriterionTrigger tests each of that player's active instances, whose
 * optional conditions on the origin dimension, a rescue from a lethal fall and a living dragon
 * must all match. TriggerInstance is decoded from advancement JSON through its codec. The static
 * factories build criteria for data generation on the registered HARKENED_TO_ANCHOR trigger and
 * leave the player predicate empty.
 */
package net.peltevia.whisperinganchors.common.world.advancement.criterion;

import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.peltevia.whisperinganchors.common.core.ModAdvancements;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Fired when a harkening bell teleports its ringer to an anchor.
 */
public class HarkeningTrigger extends SimpleCriterionTrigger<HarkeningTrigger.TriggerInstance> {
	/**
	 * Advancement files are read through this codec, so each condition they omit stays empty.
	 */
	@Override
	public Codec<TriggerInstance> codec() {
		return TriggerInstance.CODEC;
	}

	/**
	 * @param from                The dimension the bell was rung in
	 * @param savedFromLethalFall Whether the ringer was falling to their death
	 * @param dragonIsAlive       Whether an ender dragon fight left behind still had its dragon
	 */
	public void trigger(ServerPlayer player, ResourceKey<Level> from, boolean savedFromLethalFall, boolean dragonIsAlive) {
		// The parent also checks each instance's player predicate against this player; matches
		// only covers the three circumstances passed here.
		this.trigger(player, instance -> instance.matches(from, savedFromLethalFall, dragonIsAlive));
	}

	/**
	 * Each condition left empty matches anything.
	 */
	public record TriggerInstance(
			Optional<ContextAwarePredicate> player,
			Optional<ResourceKey<Level>> from,
			Optional<Boolean> savedFromLethalFall,
			Optional<Boolean> dragonIsAlive
	) implements SimpleCriterionTrigger.SimpleInstance {
		/**
		 * Every field is optional, so an empty conditions object decodes to an instance that
		 * matches every teleport.
		 */
		public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
				EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
				ResourceKey.codec(Registries.DIMENSION).optionalFieldOf("from").forGetter(TriggerInstance::from),
				Codec.BOOL.optionalFieldOf("saved_from_lethal_fall").forGetter(TriggerInstance::savedFromLethalFall),
				Codec.BOOL.optionalFieldOf("dragon_is_alive").forGetter(TriggerInstance::dragonIsAlive)
		).apply(instance, TriggerInstance::new));

		public static Criterion<TriggerInstance> harkened() {
			return create(Optional.empty(), Optional.empty(), Optional.empty());
		}

		public static Criterion<TriggerInstance> harkenSavingFromFalling() {
			return create(Optional.empty(), Optional.of(true), Optional.empty());
		}

		public static Criterion<TriggerInstance> harkenedFrom(ResourceKey<Level> dimension) {
			return create(Optional.of(dimension), Optional.empty(), Optional.empty());
		}

		public static Criterion<TriggerInstance> harkenFromAliveDragon() {
			return create(Optional.empty(), Optional.empty(), Optional.of(true));
		}

		/**
		 * For example, harkenedFrom(Level.END) gives from = END with both flags empty, so it
		 * matches any teleport rung in the End, falling or not, dragon or not.
		 */
		private static Criterion<TriggerInstance> create(
				Optional<ResourceKey<Level>> from,
				Optional<Boolean> savedFromLethalFall,
				Optional<Boolean> dragonIsAlive
		) {
			return ModAdvancements.HARKENED_TO_ANCHOR.get()
					.createCriterion(new TriggerInstance(Optional.empty(), from, savedFromLethalFall, dragonIsAlive));
		}

		public boolean matches(ResourceKey<Level> from, boolean savedFromLethalFall, boolean dragonIsAlive) {
			// An empty condition maps to nothing and orElse(true) passes it, while a present one
			// must equal the argument. For example, savedFromLethalFall = Optional.of(true)
			// against a ringer who was not falling gives false and fails the whole chain.
			return this.from.map(from::equals).orElse(true)
					&& this.savedFromLethalFall.map(saved -> saved == savedFromLethalFall).orElse(true)
					&& this.dragonIsAlive.map(alive -> alive == dragonIsAlive).orElse(true);
		}
	}
}
