// Stand-in for NeoForge's net.neoforged.neoforge.network.PacketDistributor: sends each payload through its codec to the receiving players.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        NetworkRegistry.deliver(payload, player, true);
    }

    public static void sendToAllPlayers(CustomPacketPayload payload) {
        ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().forEach(player -> sendToPlayer(player, payload));
    }

    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        // Every player in the entity's server level receives it, while NeoForge sends only to
        // players tracking the entity.
        if (entity.level() instanceof ServerLevel level) {
            level.players().forEach(player -> sendToPlayer(player, payload));
        }
    }

    /** The client's connection ends at the server player with the client player's id. */
    public static void sendToServer(CustomPacketPayload payload) {
        var client = Minecraft.getInstance().player;
        ServerPlayer player = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(client.getUUID());
        if (player != null) {
            NetworkRegistry.deliver(payload, player, false);
        }
    }
}
