/*
 * Runs with neither Create nor Sable loaded. The sub-level handler falls back to NONE and no
 * Create movement behaviour is registered for the anchor block. The simulated assembly contraption
 * still refuses anchors while stealing is off.
 */
package net.peltevia.whisperinganchors.common.integration;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

import dev.simulated_team.simulated.util.assembly.SimAssemblyContraption;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.api.AnchorFeatures;
import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Without Create and Sable loaded. */
class NoIntegrationsTest {
	@Test
	void withoutSableOrCreateNeitherIsHooked() {
		TestGame.start();
		assertSame(SubLevelHandler.NONE, SubLevelHandler.INSTANCE);
		// The registry lookup gives null because nothing was registered for the anchor block.
		assertNull(MovementBehaviour.REGISTRY.get(ModBlocks.WHISPERING_ANCHOR.get()));
	}

	/** With no check of Create's registered, only SimAssemblyContraptionMixin decides. */
	@Test
	void simulatedAssemblyTakesAnchorsOnlyWhileStealable() {
		TestGame.start();
		var contraption = new SimAssemblyContraption();
		var anchor = ModBlocks.WHISPERING_ANCHOR.get().defaultBlockState();
		try {
			AnchorFeatures.setAnchorsStealable(false);
			assertFalse(contraption.movementAllowed(anchor, null, null));
			// Stone stays movable, which shows the refusal applies to the anchor and not to every
			// block.
			assertTrue(contraption.movementAllowed(Blocks.STONE.defaultBlockState(), null, null));
			AnchorFeatures.setAnchorsStealable(true);
			assertTrue(contraption.movementAllowed(anchor, null, null));
		} finally {
			// Stealability is global static state, so it is set back to true even when an
			// assertion fails.
			AnchorFeatures.setAnchorsStealable(true);
		}
	}
}
