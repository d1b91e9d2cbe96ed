// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public class PoolElementStructurePiece extends StructurePiece {
    private final StructureTemplateManager templates;
    private final StructurePoolElement element;
    private final BlockPos position;
    private final Rotation rotation;
    private final LiquidSettings liquidSettings;

    /**
     * groundLevelDelta is dropped here, while the game keeps it on the piece.
     */
    public PoolElementStructurePiece(StructureTemplateManager templates, StructurePoolElement element, BlockPos position, int groundLevelDelta, Rotation rotation, BoundingBox box, LiquidSettings liquidSettings) {
        super(box);
        this.templates = templates;
        this.element = element;
        this.position = position;
        this.rotation = rotation;
        this.liquidSettings = liquidSettings;
    }

    public StructurePoolElement getElement() {
        return element;
    }

    public BlockPos getPosition() {
        return position;
    }

    public Rotation getRotation() {
        return rotation;
    }

    @Override
    public void postProcess(WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, RandomSource random, BoundingBox box, ChunkPos chunkPos, BlockPos pivot) {
        element.place(templates, level, structureManager, generator, position, pivot, rotation, box, random, liquidSettings, false);
    }
}
