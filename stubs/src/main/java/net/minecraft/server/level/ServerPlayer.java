// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.portal.DimensionTransition;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode;
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
    }

    public MinecraftServer getServer() { return server; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    @Override
    public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    @Override
    public void tick() {
        super.tick();
        if (tickCount % 20 == 0)
            CriteriaTriggers.LOCATION.trigger(this);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The trigger gets the same amount twice and never a block, where Minecraft passes the
        // reduced amount and whether a shield blocked.
        boolean hurt = super.hurt(source, amount);
        if (hurt)
            CriteriaTriggers.ENTITY_HURT_PLAYER.trigger(this, source, amount, amount, false);
        return hurt;
    }

    @Override
    public Entity changeDimension(DimensionTransition transition) {
        ServerLevel to = transition.newLevel(), from = serverLevel();
        moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        setDeltaMovement(transition.speed());
        if (to != from) {
            stopRiding();
            from.removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
            unsetRemoved();
            setLevel(to);
            to.addDuringTeleport(this);
        }
        transition.postDimensionTransition().onTransition(this);
        return this;
    }
}
