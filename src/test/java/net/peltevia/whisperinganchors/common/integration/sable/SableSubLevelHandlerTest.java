/*
 * Checks the Sable handler against a sub-level whose blocks sit in a plot far out along x. pose
 * places the plot's PIVOT at world (8 + x, 72, 8), turned by an angle about y. The first test
 * moves the sub-level once and traces points, directions and velocities through the handler's
 * conversions. The second places an anchor inside the plot, moves the sub-level step by step and
 * checks that the anchor swings and that a player it is carried into gets pushed.
 */
package net.peltevia.whisperinganchors.common.integration.sable;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevel;
import dev.ryanhcode.sable.companion.math.Pose3d;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.integration.SubLevelHandler;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.junit.jupiter.api.Test;

class SableSubLevelHandlerTest {
	/**
	 * The plot's x origin. The sub-level's box spans x PLOT to PLOT+15, y 60 to 80 and z 0 to 15.
	 */
	static final int PLOT = 20_000_000;
	/** Put at the world's (8 + x, 72, 8) by pose(x, angle) */
	static final Vec3 PIVOT = new Vec3(PLOT + 8, 72, 8);

	static Pose3d pose(double x, double angle) {
		return new Pose3d(new Vec3(8 + x, 72, 8), new Quaterniond().rotateY(angle), PIVOT);
	}

	static SubLevel subLevel(ServerLevel level) {
		// The sub-level starts at pose(0, 0). The later moveTo calls then have an earlier pose to
		// measure motion against.
		var subLevel = new SubLevel(new BoundingBox(PLOT, 60, 0, PLOT + 15, 80, 15), pose(0, 0));
		SableCompanion.INSTANCE.addSubLevel(level, subLevel);
		return subLevel;
	}

	static void assertNear(Vec3 expected, Vec3 actual) {
		// Compares by distance, allowing an error of 1e-6.
		assertEquals(0, expected.distanceTo(actual), 1e-6);
	}

	@Test
	void conversionsAndMotionFollowThePoses() {
		var level = TestGame.level();
		var handler = SubLevelHandler.INSTANCE;
		assertInstanceOf(SableSubLevelHandler.class, handler);
		var subLevel = subLevel(level);
		// Moved a block along x and turned a quarter about y since the last pose
		subLevel.moveTo(pose(1, Math.PI / 2));
		Vec3 local = PIVOT.add(1, 2, 0), world = new Vec3(9, 74, 7), x = new Vec3(1, 0, 0);
		// Worked example: local sits at offset (1, 2, 0) from PIVOT. A quarter turn about y maps
		// (1, 0, 0) to (0, 0, −1), so the offset becomes (0, 2, −1). Added to the pose position
		// (9, 72, 8), that gives (9, 74, 7).
		assertNear(world, handler.toWorldPosition(level, local));
		assertNear(local, handler.toLocalPosition(level, PIVOT, world));
		// With a reference point outside the plot, toLocalPosition brings a plot point out to
		// world coordinates.
		assertNear(world, handler.toLocalPosition(level, Vec3.ZERO, local));
		assertNear(new Vec3(0, 0, -1), handler.toWorldDirection(level, PIVOT, x));
		assertNear(x, handler.toLocalDirection(level, PIVOT, new Vec3(0, 0, -1)));
		// The same point was at (9, 74, 8) under the old pose and is at (9, 74, 7) under the new
		// one, so its velocity is (0, 0, −1).
		assertNear(new Vec3(0, 0, -1), handler.getVelocity(level, local));
		assertNear(new Vec3(0, Math.PI / 2, 0), handler.getAngularVelocity(level, PIVOT));
		// Three quarters the other way is the same turn taken the short way
		subLevel.moveTo(pose(1, -Math.PI));
		// Going from π/2 to −π is −3π/2. The handler reports it as the short turn of +π/2.
		assertNear(new Vec3(0, Math.PI / 2, 0), handler.getAngularVelocity(level, PIVOT));
		assertTrue(handler.isInSameSubLevel(level, PIVOT, local));
		assertFalse(handler.isInUnloadedSubLevel(level, BlockPos.containing(local)));
		// A position 100 blocks into the plot lies outside the sub-level's box and is reported as
		// unloaded. A point inside the box is not.
		assertTrue(handler.isInUnloadedSubLevel(level, new BlockPos(PLOT + 100, 72, 8)));
	}

	@Test
	void anchorOnAMovingSubLevelFeelsItAndHitsWhatItIsCarriedInto() {
		var level = TestGame.level();
		// Loads the 3 by 3 chunks around chunk x PLOT>>4, z 0. i%3−1 gives the x offset and i/3−1
		// gives the z offset, each running from −1 to 1.
		for (int i = 0; i < 9; i++) level.getChunk((PLOT >> 4) + i % 3 - 1, i / 3 - 1, ChunkStatus.FULL, true);
		var subLevel = subLevel(level);
		var player = TestGame.player(level, 11.5, 68.5, 8.5);
		// The anchor's top is the block below PIVOT, so the anchor hangs from the pivot block
		// inside the plot.
		BlockPos top = BlockPos.containing(PIVOT).below();
		TestGame.placeAnchor(level, player, top.above());
		TestGame.tick(level, 2);
		var anchor = AnchorEntity.findBoundTo(level, top).getFirst();
		var rest = anchor.writeSwing();
		subLevel.moveTo(pose(0.5, 0));
		TestGame.tick(level, 1);
		// A single half-block shift of the sub-level is enough to change the swing after one tick.
		assertNotEquals(rest, anchor.writeSwing());
		for (int i = 2; i <= 10; i++) {
			subLevel.moveTo(pose(0.5 * i, 0));
			TestGame.tick(level, 1);
		}
		// The sub-level ends 5 blocks along +x. That carries the anchor into the player at x 11.5,
		// who is pushed along +x.
		assertTrue(player.getDeltaMovement().x > 0);
	}
}
