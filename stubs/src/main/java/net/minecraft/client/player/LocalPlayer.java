// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public boolean spectator;
    public LocalPlayer(ClientLevel level, String name) { super(level, name); }
    /**
     * Reads a settable field; Minecraft instead checks whether the player's listed game mode is
     * spectator.
     */
    @Override public boolean isSpectator() { return spectator; }
}
