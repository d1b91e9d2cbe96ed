/*
 * Draws an anchor carried by a contraption with the shared anchor swing renderer, placing it
 * through the contraption's matrices and lighting it from where the contraption currently is.
 */
package net.peltevia.whisperinganchors.common.integration.create;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;

import net.peltevia.whisperinganchors.client.renderer.AnchorModelRenderer;
import net.peltevia.whisperinganchors.client.renderer.entity.AnchorEntityRenderer;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class ContraptionAnchorRenderer {

	/**
	 * Renders an anchor's swinging body inside a moving contraption, using the contraption's
	 * view-projection and model transforms and the light at the contraption's current position.
	 */
	public static void render(MovementContext context, ContraptionAnchor anchor, ContraptionMatrices matrices, MultiBufferSource buffers) {
		// A fresh pose stack gets the view-projection first and the model matrix second; this
		// order builds the combined transform, so swapping them would misplace the anchor.
		PoseStack poseStack = new PoseStack();
		ContraptionMatrices.transform(poseStack, matrices.getViewProjection());
		ContraptionMatrices.transform(poseStack, matrices.getModel());

		// Without a known position there is no block to sample, so the maximum packed light value
		// is used instead.
		int light = context.position == null ? 0xF000F0 : LevelRenderer.getLightColor(context.world, BlockPos.containing(context.position));
		// The block's FACING gives the yaw the swing is drawn at, so the anchor turns with its
		// placed direction.
		float facingYaw = context.state.getValue(WhisperingAnchorBlock.FACING).toYRot();
		float partialTicks = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);

		// The origin is zero because the model matrix already puts the pose at the actor's place
		// in the contraption.
		AnchorEntityRenderer.renderSwing(anchor.getSwing(), Vec3.ZERO, facingYaw, partialTicks, poseStack, buffers, light, AnchorModelRenderer.INTACT);
	}
}
