// Stand-in for NeoForge's net.neoforged.neoforge.network.registration.NetworkRegistry: the registered payloads, and their trip through a byte buffer.
package net.neoforged.neoforge.network.registration;

import java.util.*;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class NetworkRegistry {
    private static final Map<ResourceLocation, Registration<?>> PAYLOADS = new LinkedHashMap<>();

    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient, String version, boolean optional) {
    }

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toClient, String version, boolean optional) {
        // The version and optional flag are never checked here, while NeoForge negotiates them
        // when a client connects.
        if (PAYLOADS.putIfAbsent(type.id(), new Registration<>(codec, handler, toClient, version, optional)) != null) {
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        }
    }

    public static Map<ResourceLocation, Registration<?>> getPayloads() {
        return PAYLOADS;
    }

    /** Writes the payload to a buffer with its codec, reads it back, and hands the copy to its handler on the receiving side, if it is here. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void deliver(T payload, Player receiver, boolean toClient) {
        Registration<T> registration = (Registration<T>) PAYLOADS.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.registryAccess());
        registration.codec().encode(buffer, payload);
        T received = registration.codec().decode(buffer);
        // A client-bound payload is handled only when the client here is its receiver
        Player client = Minecraft.getInstance().player;
        if (!toClient) {
            registration.handler().handle(received, () -> receiver);
        } else if (client != null && client.getUUID().equals(receiver.getUUID())) {
            registration.handler().handle(received, () -> client);
        }
    }
}
