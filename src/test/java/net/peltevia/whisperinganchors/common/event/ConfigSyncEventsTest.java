/*
 * Checks that the bell's use duration configured on the server reaches a client player when it
 * logs in, and is sent again when the common config reloads. getBellUseDuration(true) reads the
 * synced copy and getBellUseDuration(false) reads the local config, so the tests set the config,
 * join or reload, and compare the two. Both tests change static config state. restore therefore
 * puts the configured value and the synced value back after each test, so nothing carries into the
 * next one.
 */
package net.peltevia.whisperinganchors.common.event;

import static net.peltevia.whisperinganchors.common.core.ModConfigs.getBellUseDuration;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.peltevia.whisperinganchors.TestGame;
import net.peltevia.whisperinganchors.common.core.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigSyncEventsTest {
    ServerLevel level = TestGame.level();

    @AfterEach
    void restore() {
        // Resets the configured value first and then the synced copy. Otherwise a value synced in
        // one test would still be what getBellUseDuration(true) returns in the next.
        ModConfigs.COMMON.bellUseDuration.set(160);
        ModConfigs.syncBellUseDuration(-1);
    }

    /** The client's player, logging in to the server. */
    LocalPlayer join() {
        // The client player is installed as Minecraft's player. The server player is given the
        // same UUID so that the two sides describe one player.
        LocalPlayer ringer = Minecraft.getInstance().player = new LocalPlayer(new ClientLevel(Level.OVERWORLD, level.registryAccess()), "Ringer");
        ServerPlayer player = new ServerPlayer(level.getServer(), level, "Ringer");
        player.setUUID(ringer.getUUID());
        // Placing the player on the server runs the login, and the server sends its duration
        // during that login.
        level.getServer().getPlayerList().placeNewPlayer(player);
        return ringer;
    }

    @Test
    void aPlayerLoggingInGetsTheServersBellDurationAndRingsForIt() {
        ModConfigs.COMMON.bellUseDuration.set(300);
        LocalPlayer ringer = join();
        // Changing the config back to 160 after login shows that the client keeps the value it was
        // sent. getBellUseDuration(true) stays at 300, while getBellUseDuration(false) reads the
        // new local 160.
        ModConfigs.COMMON.bellUseDuration.set(160);
        assertEquals(300, getBellUseDuration(true));
        assertEquals(160, getBellUseDuration(false));
        assertEquals(300, ModItems.HARKENING_BELL.get().getUseDuration(ItemStack.EMPTY, ringer));
    }

    /** Reloads the config of the given type and runs the server's queued work. */
    void reload(ModConfig.Type type) {
        // Posts a Reloading event on the mod bus for each config container of the given type, then
        // ticks once so any work the handlers queued on the server runs.
        FMLLoader.getContainer().getConfigs().stream().filter(c -> c.getType() == type).forEach(c -> FMLLoader.getModBus().post(new ModConfigEvent.Reloading(c)));
        TestGame.tick(level, 1);
    }

    @Test
    void reloadingTheCommonConfigSendsTheDurationAgain() {
        join();
        ModConfigs.COMMON.bellUseDuration.set(200);
        // A server config reload does not resend the duration, so the client still holds the 160
        // it was sent at login. Only the common reload carries the new 200.
        reload(ModConfig.Type.SERVER);
        assertEquals(160, getBellUseDuration(true));
        reload(ModConfig.Type.COMMON);
        assertEquals(200, getBellUseDuration(true));
    }
}
