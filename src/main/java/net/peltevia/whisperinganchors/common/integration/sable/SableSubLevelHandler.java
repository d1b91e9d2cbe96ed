package net.peltevia.whisperinganchors.common.integration.sable;

import dev.ryanhcode.sable.companion.ClientSubLevelAccess;
import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import net.peltevia.whisperinganchors.common.integration.SubLevelHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Quaternionf;
import org.joml.Vector3d;

/**
 * Sable-backed {@link SubLevelHandler}.
 */
public class SableSubLevelHandler implements SubLevelHandler {
	@Override
	public Vec3 toWorldPosition(Level level, Vec3 pos) {
		SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, pos);
		// Points on no sub-level are already world positions and pass through unchanged.
		return subLevel == null ? pos : subLevel.logicalPose().transformPosition(pos);
	}

	@Override
	public Vec3 toLocalPosition(Level level, Vec3 frame, Vec3 pos) {
		// Make the point world-absolute first, undoing its own plot if it has one
		Vec3 world = this.toWorldPosition(level, pos);

		// Then project into the frame's plot if it rides on one
		SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, frame);
		// Both ends are resolved separately, so a point on one plot can be expressed in another
		// plot's frame.
		return subLevel == null ? world : subLevel.logicalPose().transformPositionInverse(world);
	}

	@Override
	public Vec3 toWorldDirection(Level level, Vec3 frame, Vec3 direction) {
		SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, frame);
		if (subLevel == null) {
			return direction;
		}
		// Directions only rotate; the pose's translation must not be applied to them.
		var rotated = subLevel.logicalPose().orientation().transform(new Vector3d(direction.x, direction.y, direction.z));
		return new Vec3(rotated.x, rotated.y, rotated.z);
	}

	@Override
	public Vec3 toLocalDirection(Level level, Vec3 frame, Vec3 direction) {
		SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, frame);
		if (subLevel == null) {
			return direction;
		}
		var rotated = subLevel.logicalPose().orientation().transformInverse(new Vector3d(direction.x, direction.y, direction.z));
		return new Vec3(rotated.x, rotated.y, rotated.z);
	}

	@Override
	public Vec3 getAngularVelocity(Level level, Vec3 frame) {
		// Rotation between the last pose and the current logical pose, as an axis scaled
		// by the angle turned during that step
		SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, frame);
		if (subLevel == null) {
			return Vec3.ZERO;
		}
		// Flip the delta quaternion to a non-negative real part so the derived angle stays at most pi
		var delta = new Quaterniond(subLevel.lastPose().orientation()).conjugate().mul(subLevel.logicalPose().orientation());
		// q and -q are the same rotation, and flipping to the short way keeps the angle within 0
		// to pi instead of up to 2 pi.
		double sign = delta.w < 0.0 ? -1.0 : 1.0;
		Vec3 imaginary = new Vec3(delta.x, delta.y, delta.z).scale(sign);
		double sine = imaginary.length();
		// Below this the rotation is treated as none, which also avoids dividing by a near-zero
		// sine.
		if (sine < 1.0E-9) {
			return Vec3.ZERO;
		}
		// The half-angle comes from atan2 of sine and cosine parts; for example a quarter turn
		// gives sine and w near 0.707 and an angle of pi/2.
		double angle = 2.0 * Math.atan2(sine, Math.abs(delta.w));
		return imaginary.scale(angle / sine);
	}

	@Override
	public Vec3 getVelocity(Level level, Vec3 pos) {
		// How far the point moved in world space between the last pose and the current one
		SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, pos);
		if (subLevel == null) {
			return Vec3.ZERO;
		}
		Vec3 previous = subLevel.lastPose().transformPosition(pos);
		Vec3 current = subLevel.logicalPose().transformPosition(pos);
		// The result is displacement per pose step, not per second.
		return current.subtract(previous);
	}

	@Override
	public boolean isInSameSubLevel(Level level, Vec3 a, Vec3 b) {
		// Two points off any sub-level both give null and so count as sharing one.
		return SableCompanion.INSTANCE.getContaining(level, a) == SableCompanion.INSTANCE.getContaining(level, b);
	}

	@Override
	public boolean isInSubLevel(Level level, Vec3 pos) {
		return SableCompanion.INSTANCE.getContaining(level, pos) != null;
	}

	@Override
	public boolean isInUnloadedSubLevel(Level level, BlockPos pos) {
		// Inside the plot grid with no containing sub-level means the owning plot exists but is
		// not loaded.
		return SableCompanion.INSTANCE.isInPlotGrid(level, pos)
				&& SableCompanion.INSTANCE.getContaining(level, pos) == null;
	}

	@Override
	public Quaternionf getRenderOrientation(BlockPos pos, float partialTick) {
		ClientSubLevelAccess subLevel = SableCompanion.INSTANCE.getContainingClient(pos);
		// Off a sub-level the identity rotation is returned, so callers can always apply it.
		return subLevel == null ? new Quaternionf() : new Quaternionf(subLevel.renderPose(partialTick).orientation());
	}
}
