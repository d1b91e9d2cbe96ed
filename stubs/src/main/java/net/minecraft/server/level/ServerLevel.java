// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    private final ServerChunkCache chunkSource;
    private final StructureManager structureManager;
    private EndDragonFight dragonFight;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, false, server.registryAccess());
        this.server = server;
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(this);
        this.structureManager = new StructureManager(this);
        server.levels.put(dimension, this);
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public ServerLevel getLevel() { return this; }

    @Override
    public long getSeed() { return seed; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public PoiManager getPoiManager() { return chunkSource.getPoiManager(); }
    public StructureManager structureManager() { return structureManager; }
    public StructureTemplateManager getStructureManager() { return server.getStructureManager(); }
    public EndDragonFight getDragonFight() { return dragonFight; }
    public void setDragonFight(EndDragonFight fight) { dragonFight = fight; }

    @Override
    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList();
    }

    /**
     * skipKnown is ignored and only structure starts in chunks this level already holds are
     * searched, unlike Minecraft, which searches through the chunk generator's structure
     * placement.
     */
    public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos pos, int radius, boolean skipKnown) {
        Registry<Structure> reg = registryAccess().registryOrThrow(Registries.STRUCTURE);
        ChunkPos origin = new ChunkPos(pos);
        ChunkPos best = null;
        for (LevelChunk c : chunks.values()) {
            ChunkPos cp = c.getPos();
            if (Math.max(Math.abs(cp.x - origin.x), Math.abs(cp.z - origin.z)) > radius || best != null && cp.distanceSquared(origin) >= best.distanceSquared(origin)) continue;
            for (var e : c.getAllStarts().entrySet())
                if (e.getValue().isValid() && reg.wrapAsHolder(e.getKey()).is(tag)) best = cp;
        }
        return best == null ? null : best.getWorldPosition();
    }

    public void addDuringTeleport(Entity entity) { addFreshEntity(entity); }

    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) {
        player.remove(reason);
        entities.remove(player);
    }

    @Override
    public MapItemSavedData getMapData(MapId id) { return server.maps.get(id); }

    @Override
    public void setMapData(MapId id, MapItemSavedData data) { server.maps.put(id, data); }
    /**
     * Derived from the number of stored maps, unlike Minecraft, which takes the next id from a
     * saved counter.
     */
    public MapId getFreeMapId() { return new MapId(server.maps.size()); }

    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (e.getUUID().equals(id) && !e.isRemoved()) return e;
        return null;
    }

    /**
     * Records the call in particles and sends no packets, while Minecraft sends one to each player
     * in range.
     */
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new ParticleSent(options, x, y, z, count, dx, dy, dz, speed));
        int sent = 0;
        for (ServerPlayer p : players()) if (p.distanceToSqr(new Vec3(x, y, z)) < 1024) sent++;
        return sent;
    }
}
