package net.peltevia.whisperinganchors.client.extension;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.client.sound.HarkeningBellPeal;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.neoforge.client.IArmPoseTransformer;

/**
 * Use animation of the Harkening Bell.
 * <p>
 * First person: the bell raises into view and swings back and forth in time with the
 * ring ticks of {@link HarkeningBellPeal}, then settles.
 * <p>
 * Third person: the bell swings about its handle, and the using arm is posed through
 * {@link #RINGING_ARM_POSE}.
 * <p>
 * Both paths sample the same swing curve over elapsed use ticks, so they stay in step.
 */
public class HarkeningBellClientExtensions extends UseAnimationClientExtensions {
	/** Arm pose used while ringing; posed by {@link #poseUsingArm}. */
	public static final EnumProxy<HumanoidModel.ArmPose> RINGING_ARM_POSE = new EnumProxy<>(
			HumanoidModel.ArmPose.class, false, (IArmPoseTransformer)
			HarkeningBellClientExtensions::poseUsingArm);

	// Ticks until the bell is fully raised.
	private static final float RAISE_TICKS = 6.0F;

	// First-person raise offsets.
	private static final float RAISE_SIDEWAYS = -0.24F; // X, outward.
	private static final float RAISE_UP = 0.2F; //         Y, up.
	private static final float RAISE_FORWARD = -0.12F; // Z.
	private static final float RAISE_PITCH = -30.0F; // degrees.
	private static final float RAISE_YAW = 22.0F; //     degrees.
	private static final float RAISE_TURN = 45.0F; //   degrees.
	// Arm pose.
	private static final float ARM_PITCH = -122.0F; // degrees; raises the arm.
	private static final float ARM_SWING_SCALE = 0.45F; // of the bell swing angle.
	private static final float BELL_SWING_SCALE = 1.0F; // third-person sprite swing per degree of bell swing.
	private static final float BELL_PIVOT_DROP = 2.4F;
	private static final float ARM_YAW = -18.0F; // degrees.
	private static final float ARM_ROLL = -14.0F; // degrees.
	private static final float RING_AMPLITUDE = 34.0F; // degrees; the bell-swing arc.
	private static final float RING_BOB = 0.025F; // lift at a full swing.
	private static final float RING_PIVOT_RISE = 0.25F;
	private static final float SPRITE_HEIGHT = 0.68F;

	@Override
	protected void transformFirstPerson(PoseStack poseStack, HumanoidArm arm, float used) {
		int side = getSideSign(arm);
		float raise = calculateRaiseProgress(used, RAISE_TICKS);
		// Scaling by the raise progress keeps the swing at zero while the bell is still coming up.
		float swing = raise * calculateBellSwingAngle(used);

		poseStack.translate(side * RAISE_SIDEWAYS * raise, RAISE_UP * raise, RAISE_FORWARD * raise);
		poseStack.mulPose(Axis.XP.rotationDegrees(RAISE_PITCH * raise));
		poseStack.mulPose(Axis.YP.rotationDegrees(side * RAISE_YAW * raise));
		// The bell-swing arc around a fixed anchor, with a small lift that grows with the swing.
		poseStack.translate(0.0F, RING_BOB * Math.abs(swing) / RING_AMPLITUDE, 0.0F);
		poseStack.rotateAround(Axis.ZP.rotationDegrees(side * swing), 0.0F, RING_PIVOT_RISE * SPRITE_HEIGHT, 0.0F);
		// Turn the raised bell forward.
		poseStack.mulPose(Axis.XP.rotationDegrees(RAISE_TURN * raise));
	}

	@Override
	protected void transformThirdPerson(PoseStack poseStack, HumanoidArm arm, float used) {
		// Only the bell swings about its handle; the swing matches the first-person one.
		float swing = calculateRaiseProgress(used, RAISE_TICKS) * calculateBellSwingAngle(used);
		poseStack.rotateAround(Axis.ZP.rotationDegrees(getSideSign(arm) * (swing * BELL_SWING_SCALE)), 0.0F, -BELL_PIVOT_DROP / 16.0F, 0.0F);
	}

	@Override
	@Nullable
	public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
		// The same use checks as the first-person path, plus a hand check so only the using arm
		// takes the ringing pose; null leaves the model's default pose.
		boolean ringing = entityLiving.isUsingItem()
				&& entityLiving.getUseItemRemainingTicks() > 0
				&& entityLiving.getUsedItemHand() == hand;
		return ringing ? RINGING_ARM_POSE.getValue() : null;
	}

	/** Raises the using arm and swings it along with the bell. */
	private static void poseUsingArm(HumanoidModel<?> model, LivingEntity entity,
			HumanoidArm arm) {
		float used = getUsedTicks(entity);
		float raise = calculateRaiseProgress(used, RAISE_TICKS);
		float swing = raise * calculateBellSwingAngle(used);
		ModelPart limb = arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm;
		int side = getSideSign(arm);

		// Lerping from the model's current rotation by the raise progress blends the normal pose
		// into the raised one instead of snapping.
		limb.xRot = Mth.lerp(raise, limb.xRot, (float) Math.toRadians(ARM_PITCH));
		// Yaw and roll are mirrored per side; the roll also follows the bell swing.
		limb.yRot = Mth.lerp(raise, limb.yRot, side * (float) Math.toRadians(ARM_YAW));
		// The swing term is added after the lerp, so the arm follows the bell at 45 percent of its
		// angle on top of the blended roll.
		limb.zRot = Mth.lerp(raise, limb.zRot, side * (float) Math.toRadians(ARM_ROLL))
				+ side * (float) Math.toRadians(swing * ARM_SWING_SCALE);
	}

	/**
	 * The bell swing angle at the given use tick: it builds up to the first ring, swings
	 * from side to side between rings with the direction alternating per ring, and
	 * eases back to rest after the last ring.
	 */
	private static float calculateBellSwingAngle(float used) {
		HarkeningBellPeal peal = HarkeningBellPeal.get();
		float[] rings = peal.getRingTicks();
		if (rings.length == 0) {
			return 0.0F;
		}
		// At or before the first ring this rises from 0 to the full arc, so the swing peaks
		// exactly on the first ring tick; a first ring at tick 0 never reaches the division
		// because used is then at least 0.
		if (used <= rings[0]) {
			// Build up from rest to the first ring.
			return RING_AMPLITUDE * (1.0F - Mth.cos(Mth.PI * used / rings[0])) * 0.5F;
		}
		for (int ring = 0; ring < rings.length - 1; ring++) {
			if (used <= rings[ring + 1]) {
				// Phase runs 0 to 1 between two rings, so the cosine carries the bell from one
				// full side to the other and lands on the far peak at the next ring.
				float phase = (used - rings[ring]) / (rings[ring + 1] - rings[ring]);
				return RING_AMPLITUDE * getSwingDirection(ring) * Mth.cos(Mth.PI * phase);
			}
		}
		int last = rings.length - 1;
		// The tail is at least one tick, which keeps the division finite when the peal ends on or
		// before its last ring.
		float tail = Math.max(1.0F, peal.getDuration() - rings[last]);
		// Clamped so the bell stays at rest once use outlasts the peal.
		float phase = Mth.clamp((used - rings[last]) / tail, 0.0F, 1.0F);
		// Ease back to rest over the rest of the peal.
		return RING_AMPLITUDE * getSwingDirection(last) * (1.0F + Mth.cos(Mth.PI * phase)) * 0.5F;
	}

	private static int getSwingDirection(int ring) {
		// Even rings swing one way and odd rings the other, so each ring reverses the arc.
		return ring % 2 == 0 ? 1 : -1;
	}
}
