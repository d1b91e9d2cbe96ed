// Stand-in for Minecraft's net.minecraft.world.level.LevelReader.
package net.minecraft.world.level;

import java.util.stream.Stream;
import net.minecraft.core.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockGetter {
    ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean require);
    boolean hasChunk(int x, int z);
    RegistryAccess registryAccess();
    default ChunkAccess getChunk(int x, int z, ChunkStatus status) { return getChunk(x, z, status, true); }
    default ChunkAccess getChunk(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.FULL, true); }
    default boolean isClientSide() { return false; }
    default boolean hasChunkAt(BlockPos pos) { return hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    default boolean hasChunksAt(BlockPos from, BlockPos to) {
        if (to.getY() < getMinBuildHeight() || from.getY() >= getMaxBuildHeight()) return false;
        for (int x = from.getX() >> 4; x <= to.getX() >> 4; x++)
            for (int z = from.getZ() >> 4; z <= to.getZ() >> 4; z++)
                if (!hasChunk(x, z)) return false;
        return true;
    }

    default Stream<BlockState> getBlockStates(AABB box) { return BlockPos.betweenClosedStream(box).map(this::getBlockState); }
    default boolean containsAnyLiquid(AABB box) { return getBlockStates(box).anyMatch(s -> !s.getFluidState().isEmpty()); }

    /**
     * Only block collision shapes are tested here and the entity argument is ignored, unlike
     * Minecraft, which also checks other entities' collision boxes and the world border.
     */
    default boolean noCollision(Entity entity, AABB box) {
        double e = 1.0E-7;
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX - e, box.minY - e, box.minZ - e), BlockPos.containing(box.maxX + e, box.maxY + e, box.maxZ + e)))
            for (AABB part : getBlockState(p).getCollisionShape(this, p).toAabbs())
                if (part.move(p.getX(), p.getY(), p.getZ()).intersects(box)) return false;
        return true;
    }
}
