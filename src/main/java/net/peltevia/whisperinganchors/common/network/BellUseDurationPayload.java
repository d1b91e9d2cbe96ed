/*
 * Carries a single bell use duration as a network payload: fromConfig packs the locally configured
 * value, STREAM_CODEC writes it as one variable-length int, and handle hands the received number
 * to ModConfigs.syncBellUseDuration.
 */
package net.peltevia.whisperinganchors.common.network;

import io.netty.buffer.ByteBuf;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record BellUseDurationPayload(int duration) implements CustomPacketPayload {
	public static final Type<BellUseDurationPayload> TYPE = new Type<>(WhisperingAnchors.modLoc("bell_use_duration"));
	/**
	 * The codec reads and writes only the duration, so a new record component needs a matching
	 * entry here too.
	 */
	public static final StreamCodec<ByteBuf, BellUseDurationPayload> STREAM_CODEC = StreamCodec.composite(
			ByteBufCodecs.VAR_INT, BellUseDurationPayload::duration,
			BellUseDurationPayload::new);

	public static BellUseDurationPayload fromConfig() {
		return new BellUseDurationPayload(ModConfigs.getBellUseDuration());
	}

	@Override
	public Type<BellUseDurationPayload> type() {
		return TYPE;
	}

	/**
	 * The context goes unused; only the decoded duration reaches ModConfigs.
	 */
	public static void handle(BellUseDurationPayload payload, IPayloadContext context) {
		ModConfigs.syncBellUseDuration(payload.duration());
	}
}
