// Stand-in for Minecraft's net.minecraft.world.level.chunk.ChunkAccess.
package net.minecraft.world.level.chunk;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.*;

public abstract class ChunkAccess implements BlockGetter {
    protected final ChunkPos chunkPos;
    protected final Level level;
    private final Map<Structure, StructureStart> structureStarts = new HashMap<>();

    protected ChunkAccess(Level level, ChunkPos pos) {
        this.level = level;
        this.chunkPos = pos;
    }

    public ChunkPos getPos() { return chunkPos; }

    /**
     * Reads go to the level, so any position resolves, whereas Minecraft's chunks read their own
     * sections.
     */
    @Override
    public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return level.getBlockEntity(pos); }

    @Override
    public int getMinBuildHeight() { return level.getMinBuildHeight(); }

    @Override
    public int getHeight() { return level.getHeight(); }
    public StructureStart getStartForStructure(Structure structure) { return structureStarts.get(structure); }
    public void setStartForStructure(Structure structure, StructureStart start) { structureStarts.put(structure, start); }
    public Map<Structure, StructureStart> getAllStarts() { return structureStarts; }
}
