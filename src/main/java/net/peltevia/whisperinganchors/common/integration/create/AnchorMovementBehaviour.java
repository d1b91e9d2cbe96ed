package net.peltevia.whisperinganchors.common.integration.create;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import java.util.List;

import net.peltevia.whisperinganchors.api.AnchorFeatures;
import net.peltevia.whisperinganchors.common.core.ModBlocks;
import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.world.block.AnchorPart;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Lets anchors mounted on contraptions keep swinging. While the contraption moves, the swing is simulated by a
 * {@link ContraptionAnchor}; when it stops, the swing is handed back to the placed block for the real {@link AnchorEntity}.
 */
public class AnchorMovementBehaviour implements MovementBehaviour {

    /**
     * Must run only when Create is loaded, since it touches Create registries directly.
     */
    public static void register() {
        // Simulate the anchor's swing while it is part of a contraption
        MovementBehaviour.REGISTRY.register(ModBlocks.WHISPERING_ANCHOR.get(), new AnchorMovementBehaviour());
        // Anchor parts attach upward, and downward unless they are the bottom part
        BlockMovementChecks.registerAttachedCheck((state, level, pos, direction) -> state.getBlock() instanceof WhisperingAnchorBlock
                ? BlockMovementChecks.CheckResult.of(isAttachedTowards(state, direction))
                : BlockMovementChecks.CheckResult.PASS
        );
        // Anchors can only be moved when anchors are stealable
        BlockMovementChecks.registerMovementAllowedCheck((state, level, pos) -> state.getBlock() instanceof WhisperingAnchorBlock
                ? BlockMovementChecks.CheckResult.of(AnchorFeatures.areAnchorsStealable())
                : BlockMovementChecks.CheckResult.PASS
        );
        // Brittle blocks are collected before others, so the anchor stays attached to whatever
        // holds it while the contraption assembles.
        BlockMovementChecks.registerBrittleCheck(state -> state.getBlock() instanceof WhisperingAnchorBlock
                ? BlockMovementChecks.CheckResult.SUCCESS
                : BlockMovementChecks.CheckResult.PASS
        );
    }

    private static boolean isAttachedTowards(BlockState state, Direction direction) {
        // UP is always attached; DOWN only for non-bottom parts, so the bottom part does not pull
        // in the block beneath it.
        return direction == Direction.UP || direction == Direction.DOWN && state.getValue(WhisperingAnchorBlock.PART) != AnchorPart.BOTTOM;
    }

    private static boolean isSwinging(BlockState state) {
        // Only the top part carries the swing; a static config disables it everywhere.
        if (!WhisperingAnchorBlock.isPart(state, AnchorPart.TOP) || ModConfigs.areAnchorsStatic()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean mustTickWhileDisabled() {
        // Keeps the swing simulating even when the contraption's actors are disabled, so the
        // anchor does not freeze mid-swing.
        return true;
    }

    @Override
    public void startMoving(MovementContext context) {
        // Server-only and only started at the top blocks
        if (context.world.isClientSide() || !WhisperingAnchorBlock.isPart(context.state, AnchorPart.TOP)) {
            return;
        }

        // Carry the world anchor's swing over into the contraption data
        BlockPos topBlockPos = context.contraption.anchor.offset(context.localPos);
        List<AnchorEntity> anchors = AnchorEntity.findBoundTo(context.world, topBlockPos);
        if (!anchors.isEmpty()) {
            // Only the first bound entity's swing is kept; any others are discarded without being
            // saved.
            context.data.put("Swing", anchors.getFirst().writeSwing());
        }
        // This anchor is no longer a world anchor now that we're in a contraption
        anchors.forEach(Entity::discard);
    }

    @Override
    public void writeExtraData(MovementContext context) {
        // Save the simulated swing with the contraption
        if (context.temporaryData instanceof ContraptionAnchor anchor) {
            // Overwrites the swing stored at assembly so the latest simulated state survives
            // saving the contraption.
            context.data.put("Swing", anchor.getSwing().writeSwing());
        }
    }

    @Override
    public void tick(MovementContext context) {
        // Only the top part swings, and only if anchors aren't static
        if (!isSwinging(context.state)) {
            return;
        }
        // Lazily creates the simulation on the first tick, on both client and server.
        ContraptionAnchor.of(context).tick(context);
    }

    @Override
    public void stopMoving(MovementContext context) {
        // Only the server hands the swing back to the placed block
        if (context.world.isClientSide() || !isSwinging(context.state)) {
            return;
        }
        // Nothing to hand back if no swing was simulated
        if (context.temporaryData instanceof ContraptionAnchor anchor) {
            // The swing is written into block entity data before placement, so the new block can
            // restore it.
            anchor.transferSwing(context);
        }
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void renderInContraption(MovementContext context, VirtualRenderWorld renderWorld, ContraptionMatrices matrices, MultiBufferSource buffer) {
        // Only the top part swings, and only if anchors aren't static
        if (!isSwinging(context.state) || !(context.temporaryData instanceof ContraptionAnchor anchor)) {
            return;
        }
        ContraptionAnchorRenderer.render(context, anchor, matrices, buffer);
    }
}
