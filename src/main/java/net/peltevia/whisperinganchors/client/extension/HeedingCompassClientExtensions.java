package net.peltevia.whisperinganchors.client.extension;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Use animation of the Heeding Compass.
 * <p>
 * While in use the compass is raised into view and shakes by tilting around a fixed
 * anchor on its handle.
 * <p>
 * One curve over elapsed ticks is sampled by both paths.
 */
public class HeedingCompassClientExtensions extends UseAnimationClientExtensions {
	private static final float RAISE_TICKS = 5.0F;
	private static final float RAISE_SIDEWAYS = -0.16F; // first-person X, outward.
	private static final float RAISE_UP = 0.12F; //       first person Y, up.
	private static final float RAISE_PITCH = -5.0F; // degrees, around X.
	// Shake: peak angle in degrees and period in ticks.
	private static final float SHAKE_AMPLITUDE = 28.0F;
	private static final float SHAKE_PERIOD = 4.7F;
	private static final float PIVOT_X = 0.026F; // shake pivot, mirrored per side.
	private static final float RIGHT_HAND_PIVOT_Y = 0.332F;
	private static final float LEFT_HAND_PIVOT_Y = 0.228F;

	@Override
	protected void transformFirstPerson(PoseStack poseStack, HumanoidArm arm, float used) {
		int side = getSideSign(arm);
		float raise = calculateRaiseProgress(used, RAISE_TICKS);
		// The anchor height differs by hand, so the left hand needs its own value rather than a
		// mirror of the right.
		float pivotY = arm == HumanoidArm.RIGHT ? RIGHT_HAND_PIVOT_Y : LEFT_HAND_PIVOT_Y;

		poseStack.translate(side * RAISE_SIDEWAYS * raise, RAISE_UP * raise, 0.0F);
		poseStack.mulPose(Axis.XP.rotationDegrees(RAISE_PITCH * raise));
		// The shake: a tilt about a fixed anchor on the handle.
		poseStack.rotateAround(Axis.ZP.rotationDegrees(raise * calculateShakeAngle(used)),
				side * PIVOT_X, pivotY, 0.0F);
	}

	@Override
	protected void transformThirdPerson(PoseStack poseStack, HumanoidArm arm, float used) {
		// The same shake, tilted about the item's center.
		poseStack.mulPose(Axis.ZP.rotationDegrees(calculateRaiseProgress(used, RAISE_TICKS) * calculateShakeAngle(used)));
	}

	/**
	 * A triangle wave about zero with {@code SHAKE_AMPLITUDE} degrees peak and a period
	 * of {@code SHAKE_PERIOD} ticks, starting at zero.
	 */
	private static float calculateShakeAngle(float used) {
		// The quarter-period offset places the triangle's zero crossing at tick 0, so the shake
		// starts from upright.
		float phase = Mth.frac(used / SHAKE_PERIOD + 0.25F);
		// Linear triangle peaks (sharp flick, straight return) instead of a sine's soft arc.
		return SHAKE_AMPLITUDE * (1.0F - 4.0F * Math.abs(phase - 0.5F));
	}
}
