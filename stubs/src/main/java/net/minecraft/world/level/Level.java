// Stand-in for Minecraft's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.saveddata.maps.*;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final int minY, height;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final Map<Long, LevelChunk> chunks = new HashMap<>(), generated = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    public final List<ParticleSent> particles = new ArrayList<>();
    public final List<SoundPlayed> sounds = new ArrayList<>();
    protected long gameTime, dayTime;

    public record ParticleSent(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
    }

    public record SoundPlayed(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    private static ResourceKey<Level> key(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, RegistryAccess registryAccess) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.registryAccess = registryAccess;
        // Bounds follow the dimension key: nether and end get Y 0 to 255, other keys Y -64 to 319;
        // Minecraft takes them from the dimension type.
        boolean low = dimension == NETHER || dimension == END;
        this.minY = low ? 0 : -64;
        this.height = low ? 256 : 384;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RegistryAccess registryAccess() { return registryAccess; }
    @Override public RandomSource getRandom() { return random; }
    @Override public int getMinBuildHeight() { return minY; }
    @Override public int getHeight() { return height; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    /**
     * Fixed at NORMAL with no inhabited time; Minecraft uses the world's difficulty, the chunk's
     * inhabited time and the moon phase.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(Difficulty.NORMAL, getDayTime(), 0, 1); }
    @Override public long dayTime() { return dayTime; }
    public MapItemSavedData getMapData(MapId id) { return maps.get(id); }
    public void setMapData(MapId id, MapItemSavedData data) { maps.put(id, data); }
    public MinecraftServer getServer() { return null; }
    public boolean mayInteract(Player player, BlockPos pos) { return true; }

    public boolean isInWorldBounds(BlockPos pos) {
        // Rejects x or z of exactly -30000000, which Minecraft accepts since its range runs from
        // -30000000 inclusive to 30000000 exclusive.
        return !isOutsideBuildHeight(pos) && Math.abs(pos.getX()) < 30000000 && Math.abs(pos.getZ()) < 30000000;
    }

    @Override
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean require) {
        long k = ChunkPos.asLong(x, z);
        LevelChunk c = chunks.get(k);
        if (c != null || status != ChunkStatus.FULL && (c = generated.get(k)) != null || !require) return c;
        c = generated.remove(k);
        if (c == null) c = new LevelChunk(this, new ChunkPos(x, z));
        (status == ChunkStatus.FULL ? chunks : generated).put(k, c);
        return c;
    }

    public void unloadChunk(int x, int z) {
        LevelChunk c = chunks.remove(ChunkPos.asLong(x, z));
        if (c != null) generated.put(c.getPos().toLong(), c);
    }
    @Override public boolean hasChunk(int x, int z) { return chunks.containsKey(ChunkPos.asLong(x, z)); }
    public boolean isLoaded(BlockPos pos) { return isInWorldBounds(pos) && hasChunkAt(pos); }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, (isOutsideBuildHeight(pos) ? Blocks.VOID_AIR : Blocks.AIR).defaultBlockState());
    }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) {
        BlockEntity old = blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
        be.clearRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        getChunk(pos);
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        boolean moved = (flags & 64) != 0;
        if (!isClientSide) old.onRemove(this, pos, state, moved);
        else if (!old.is(state.getBlock()) && old.hasBlockEntity()) removeBlockEntity(pos);
        if (!isClientSide) state.onPlace(this, pos, old, moved);
        if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = getBlockEntity(pos);
            if (be == null || !be.getType().isValid(state)) {
                be = eb.newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            } else be.setBlockState(state);
        }
        if ((flags & 2) != 0) sendBlockUpdated(pos, old, state, flags);
        // Flag 1 is ignored: neighbors get only shape updates, never the neighborChanged calls
        // Minecraft sends when flag 1 is set.
        if ((flags & 16) == 0 && recursionLeft > 0)
            for (Direction d : Direction.values()) {
                BlockPos np = pos.relative(d);
                BlockState ns = getBlockState(np);
                Block.updateOrDestroy(ns, ns.updateShape(d.getOpposite(), state, this, np, pos), this, np, flags & -34, recursionLeft - 1);
            }
        return true;
    }

    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) { }
    @Override public boolean removeBlock(BlockPos pos, boolean moved) { return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3 | (moved ? 64 : 0)); }
    public boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null, 512); }

    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        // drop and breaker are ignored, and no break effect is shown; Minecraft shows one and
        // drops items when drop is true.
        return !getBlockState(pos).isAir() && setBlock(pos, getFluidState(pos).createLegacyBlock(), 3, recursionLeft);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        return entities.add(entity);
    }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id && !e.isRemoved()) return e;
        return null;
    }

    public List<? extends Player> players() { return getEntitiesOfClass(Player.class, null); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.isRemoved() && (box == null || e.getBoundingBox().intersects(box)) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        // Records the call; Minecraft's server level discards addParticle calls.
        particles.add(new ParticleSent(options, x, y, z, 0, dx, dy, dz, 1));
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundPlayed(except, x, y, z, sound, source, volume, pitch));
    }

    @Override
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        // Day time always advances; Minecraft's server advances it only while the doDaylightCycle
        // game rule is on.
        dayTime++;
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            BlockState s = getBlockState(be.getBlockPos());
            if (be.isRemoved() || !isLoaded(be.getBlockPos()) || !(s.getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker t = eb.getTicker(this, s, be.getType());
            if (t != null) t.tick(this, be.getBlockPos(), s, be);
        }
        // Riders tick here like any other entity; Minecraft ticks only non-passengers this way and
        // moves riders through their vehicle's tick.
        for (Entity e : List.copyOf(entities)) {
            if (e.isRemoved()) continue;
            e.setOldPosAndRot();
            e.tickCount++;
            e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
