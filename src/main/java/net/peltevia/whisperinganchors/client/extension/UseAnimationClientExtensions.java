package net.peltevia.whisperinganchors.client.extension;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Shared use animation logic for items animated while held in use. A subclass
 * supplies only its pose; the two hand paths are kept here.
 *
 * <ul>
 *   <li><b>First person</b> runs through
 *       {@link net.neoforged.neoforge.client.extensions.common.IClientItemExtensions#applyForgeHandTransform}.</li>
 *   <li><b>Third person</b> is applied through {@link #transformHeldItem}.</li>
 * </ul>
 */
public abstract class UseAnimationClientExtensions implements IClientItemExtensions {
	// Base hand position while the item is in use.
	private static final float REST_SIDEWAYS = 0.56F; //  X, mirrored per side.
	private static final float REST_UP = -0.52F; //       Y.
	private static final float REST_EQUIP_DROP = -0.6F; // extra drop scaled by the equip progress.
	private static final float REST_FORWARD = -0.72F; // Z.

	@Override
	public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player,
			HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
		// The identity check on the stack limits the animation to the item actually in use;
		// returning false leaves the normal hand transform in place.
		if (player.isUsingItem() && player.getUseItemRemainingTicks() > 0
				&& player.getUseItem() == itemInHand) {
			// equipProcess is the equip sink (0 upright, 1 lowered out of view).
			poseStack.translate(getSideSign(arm) * REST_SIDEWAYS,
					REST_UP + equipProcess * REST_EQUIP_DROP, REST_FORWARD);
			// Subclass transforms stack on top of this base position, so they work relative to the
			// resting hand.
			transformFirstPerson(poseStack, arm, player.getTicksUsingItem() + partialTick);
			return true;
		}
		return false;
	}

	/**
	 * Applies the third-person use animation ({@link #transformThirdPerson}) to a held
	 * item while its holder is using it.
	 */
	public static void transformHeldItem(LivingEntity holder, ItemStack stack, HumanoidArm arm,
			PoseStack poseStack) {
		// Only stacks whose client extensions come from this class are animated; for any other
		// item this does nothing.
		if (holder.isUsingItem() && holder.getUseItem() == stack
				&& IClientItemExtensions.of(stack) instanceof UseAnimationClientExtensions extensions) {
			extensions.transformThirdPerson(poseStack, arm, getUsedTicks(holder));
		}
	}

	/** First-person transform for a used stack, applied after the base hand position. */
	protected abstract void transformFirstPerson(PoseStack poseStack, HumanoidArm arm, float used);

	/** Third-person transform for a used stack. */
	protected abstract void transformThirdPerson(PoseStack poseStack, HumanoidArm arm, float used);

	/** Ticks since the use began, including the partial tick. */
	protected static float getUsedTicks(LivingEntity entity) {
		// The partial tick makes the animation smooth between game ticks instead of stepping once
		// per tick.
		return entity.getTicksUsingItem()
				+ Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
	}

	/** 0 -> 1 over {@code raiseTicks}, eased. */
	protected static float calculateRaiseProgress(float used, float raiseTicks) {
		float t = Mth.clamp(used / raiseTicks, 0.0F, 1.0F);
		// Smoothstep: starts and ends with zero slope, e.g. halfway through, t = 0.5 gives 0.5 and
		// t = 0.25 gives 0.15625.
		return t * t * (3.0F - 2.0F * t);
	}

	/** Right arm = +1, left arm = -1 (mirrored). */
	protected static int getSideSign(HumanoidArm arm) {
		return arm == HumanoidArm.RIGHT ? 1 : -1;
	}
}
