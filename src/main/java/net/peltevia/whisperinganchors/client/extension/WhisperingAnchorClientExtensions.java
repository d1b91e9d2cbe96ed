package net.peltevia.whisperinganchors.client.extension;

import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.core.ModParticles;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientBlockExtensions;

/**
 * Hit effects for Whispering Anchors: on top of the usual hit particles, each hit
 * adds a few crumb particles from the anchor body, either the resting body when
 * anchors are static or every anchor bound to the block otherwise.
 */
public class WhisperingAnchorClientExtensions implements IClientBlockExtensions {
	private static final int CRUMBS_PER_HIT = 2;
	private static final float CRUMB_POWER = 0.20F;
	private static final float CRUMB_SCALE = 0.60F;

	@Override
	public boolean addHitEffects(BlockState state, Level level, HitResult target, ParticleEngine manager) {
		if (target instanceof BlockHitResult hit) {
			// Particles are keyed to the top position, so hitting any part of the block gives the
			// same anchors.
			BlockPos top = WhisperingAnchorBlock.getTopPos(hit.getBlockPos(), state);
			if (ModConfigs.areAnchorsStatic()) {
				// In static mode no entity is looked up; the crumbs come from the fixed resting
				// body and the level's random.
				spawnCrumbParticles(AnchorEntity.getRestingBody(top), level.getRandom(), manager);
			} else {
				// Every anchor bound to the block gets crumbs, so several anchors each add
				// CRUMBS_PER_HIT particles.
				for (AnchorEntity anchor : AnchorEntity.findBoundTo(level, top)) {
					spawnCrumbParticles(anchor.getBoundingBox(), anchor.getRandom(), manager);
				}
			}
		}
		return false; // Keep vanilla's hit particles as well.
	}

	private static void spawnCrumbParticles(AABB body, RandomSource random, ParticleEngine manager) {
		for (int crumb = 0; crumb < CRUMBS_PER_HIT; crumb++) {
			Vec3 point = AnchorEntity.pickRandomPointIn(body, random);
			Particle particle = manager.createParticle(
					ModParticles.ANCHOR_CRUMBLE.get(), point.x, point.y, point.z, 0.0, 0.0, 0.0);
			// The engine can return no particle, so power and scale are only set when one was
			// made.
			if (particle != null) {
				particle.setPower(CRUMB_POWER).scale(CRUMB_SCALE);
			}
		}
	}
}
