/*
 * Carries a punch from client to server as the contraption's entity id and the anchor actor's
 * local block position. On receipt the server finds the anchor again, repeats the reach check
 * against the player's real eye position, and only then applies the hit to the anchor's swing.
 */
package net.peltevia.whisperinganchors.common.integration.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import io.netty.buffer.ByteBuf;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PunchContraptionAnchorPayload(int contraptionId, BlockPos localPos) implements CustomPacketPayload {

	public static final CustomPacketPayload.Type<PunchContraptionAnchorPayload> TYPE = new CustomPacketPayload.Type<>(WhisperingAnchors.modLoc("punch_contraption_anchor"));
	/**
	 * Fields are written as a varint id then a block position, in the order the record constructor
	 * takes them.
	 */
	public static final StreamCodec<ByteBuf, PunchContraptionAnchorPayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, PunchContraptionAnchorPayload::contraptionId,
			BlockPos.STREAM_CODEC, PunchContraptionAnchorPayload::localPos,
			PunchContraptionAnchorPayload::new);

	/** Tolerance added to the player's reach when checking the punch distance. */
	private static final double REACH_MARGIN = 1;

	@Override
	public CustomPacketPayload.Type<PunchContraptionAnchorPayload> type() {
		return TYPE;
	}

	public static void handle(PunchContraptionAnchorPayload payload, IPayloadContext context) {
		// Mirrors the client's checks: only a non-spectator server player may punch.
		if (!(context.player() instanceof ServerPlayer player) || player.isSpectator())
			return;
		// A stale or wrong id, or a non-contraption entity, drops the packet.
		if (!(player.level().getEntity(payload.contraptionId()) instanceof AbstractContraptionEntity contraption))
			return;

		// No anchor at that local position means the packet no longer matches the contraption, so
		// it is ignored.
		ContraptionAnchor anchor = ContraptionAnchor.find(contraption, payload.localPos());
		if (anchor == null)
			return;

		// Same local, block-relative conversion as the client raycast, so the distance is measured
		// in the swing body's space.
		Vec3 local = contraption.toLocalVector(player.getEyePosition(), 1).subtract(Vec3.atLowerCornerOf(payload.localPos()));
		double reach = player.entityInteractionRange() + REACH_MARGIN;
		// Compared squared; with reach 3 plus margin 1 the limit is 4, so a squared distance above
		// 16 is rejected.
		if (anchor.getSwing().getSwingBody().distanceToSqr(local) > reach * reach)
			return;

		anchor.getSwing().takeHitFrom(player);
	}
}
