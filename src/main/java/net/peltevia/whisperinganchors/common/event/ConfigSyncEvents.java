package net.peltevia.whisperinganchors.common.event;

import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.network.BellUseDurationPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Listens on the game bus for logins; the bell use duration lives in the common config and clients
 * need the server's value to time the ring locally.
 */
@EventBusSubscriber(modid = "whispering_anchors")
public class ConfigSyncEvents {

    @SubscribeEvent
    public static void syncOnLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The login event also fires for non-server players in some setups, so only a ServerPlayer
        // gets the packet.
        if (event.getEntity() instanceof ServerPlayer player) {
            PacketDistributor.sendToPlayer(player, BellUseDurationPayload.fromConfig());
        }
    }

    /**
     * Unlike the login handler, this method carries no subscribe annotation, so it only runs if
     * registered elsewhere.
     */
    @SuppressWarnings("resource")
    public static void syncOnReload(ModConfigEvent.Reloading event) {
        // Only re-sync when the COMMON config reloads (server -> client).
        if (event.getConfig().getSpec() != ModConfigs.commonSpec) {
            return;
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Null when no server is running, for example on a client sitting at the title screen, so
        // there is nobody to sync.
        if (server != null) {
            // Reload may fire off the server thread; queue the broadcast on it.
            server.execute(() -> PacketDistributor.sendToAllPlayers(BellUseDurationPayload.fromConfig()));
        }
    }
}
