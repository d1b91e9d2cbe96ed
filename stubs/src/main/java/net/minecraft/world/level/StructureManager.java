// Stand-in for Minecraft's net.minecraft.world.level.StructureManager.
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class StructureManager {
    private final LevelAccessor level;
    public StructureManager(LevelAccessor level) { this.level = level; }

    public StructureStart getStartForStructure(SectionPos pos, Structure structure, ChunkAccess chunk) {
        return chunk.getStartForStructure(structure);
    }

    public void setStartForStructure(SectionPos pos, Structure structure, StructureStart start, ChunkAccess chunk) {
        chunk.setStartForStructure(structure, start);
    }

    public StructureStart getStructureWithPieceAt(BlockPos pos, ResourceKey<Structure> key) {
        // Any level that is not a Level gives INVALID_START here, and only starts stored in loaded
        // chunks are scanned, unlike Minecraft, which follows the chunk's structure references.
        if (level instanceof Level l) {
            Structure target = l.registryAccess().registryOrThrow(Registries.STRUCTURE).get(key);
            for (LevelChunk c : l.chunks.values()) {
                StructureStart s = c.getStartForStructure(target);
                if (s != null && s.isValid() && s.getBoundingBox().isInside(pos))
                    for (StructurePiece p : s.getPieces()) if (p.getBoundingBox().isInside(pos)) return s;
            }
        }
        return StructureStart.INVALID_START;
    }

    public StructureCheckResult checkStructurePresence(ChunkPos pos, Structure structure, StructurePlacement placement, boolean skipKnownStructures) {
        ChunkAccess chunk = level.getChunk(pos.x, pos.z, ChunkStatus.STRUCTURE_STARTS, false);
        if (chunk == null) return StructureCheckResult.CHUNK_LOAD_NEEDED;
        StructureStart start = chunk.getStartForStructure(structure);
        return start != null && start.isValid() ? StructureCheckResult.START_PRESENT : StructureCheckResult.START_NOT_PRESENT;
    }
}
