/*
 * Carries a swing impulse from the server to the clients tracking a contraption, so that their
 * local anchor simulation receives the same impulse as the server's. The server's impulse listener
 * sends it with the contraption entity id and the anchor's local block position. The codec writes
 * the id as a var-int, then the position, then the four doubles in record order. On arrival,
 * handle finds the contraption entity in the player's level, looks up the anchor's swing
 * simulation by its local position and applies the impulse to it.
 */
package net.peltevia.whisperinganchors.common.integration.create;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import io.netty.buffer.ByteBuf;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * A {@link CustomPacketPayload} sent to clients tracking a contraption, applying an impulse to the swing of the
 * anchor at a local position on that contraption.
 */
public record ContraptionAnchorImpulsePayload(
        int contraptionId,
        BlockPos localPos,
        double dirX,
        double dirZ,
        double contactY,
        double specificImpulse
) implements CustomPacketPayload{

    public static final Type<ContraptionAnchorImpulsePayload> TYPE = new Type<>(WhisperingAnchors.modLoc("contraption_anchor_impulse"));

    /**
     * The order of the fields here sets the wire order, so both sides must keep the same order.
     */
    public static final StreamCodec<ByteBuf, ContraptionAnchorImpulsePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ContraptionAnchorImpulsePayload::contraptionId,
            BlockPos.STREAM_CODEC, ContraptionAnchorImpulsePayload::localPos,
            ByteBufCodecs.DOUBLE, ContraptionAnchorImpulsePayload::dirX,
            ByteBufCodecs.DOUBLE, ContraptionAnchorImpulsePayload::dirZ,
            ByteBufCodecs.DOUBLE, ContraptionAnchorImpulsePayload::contactY,
            ByteBufCodecs.DOUBLE, ContraptionAnchorImpulsePayload::specificImpulse,
            ContraptionAnchorImpulsePayload::new
    );

    @Override
    public Type<ContraptionAnchorImpulsePayload> type() {
        return TYPE;
    }

    public static void handle(ContraptionAnchorImpulsePayload payload, IPayloadContext context) {
        // Drops the packet if the id is unknown in this level or names an entity that is not a
        // contraption.
        if (!(context.player().level().getEntity(payload.contraptionId()) instanceof AbstractContraptionEntity entity)) {
            return;
        }

        ContraptionAnchor anchor = ContraptionAnchor.find(entity, payload.localPos());
        // Null when no actor at that position holds a swing simulation yet.
        if (anchor != null) {
            anchor.getSwing().applyImpulse(payload.dirX(), payload.dirZ(), payload.contactY(), payload.specificImpulse());
        }
    }
}
