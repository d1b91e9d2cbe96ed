// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;

public class JigsawPlacement {
    /**
     * Only the start piece is placed, at startPos, and the depth, jigsaw, alias, distance and
     * padding arguments are ignored, while the game grows linked pieces up to maxDepth.
     */
    public static Optional<Structure.GenerationStub> addPieces(Structure.GenerationContext context, Holder<StructureTemplatePool> startPool, Optional<ResourceLocation> startJigsawName, int maxDepth, BlockPos startPos, boolean useExpansionHack, Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter, PoolAliasLookup aliasLookup, DimensionPadding dimensionPadding, LiquidSettings liquidSettings) {
        RandomSource random = context.random();
        Rotation rotation = Rotation.values()[random.nextInt(Rotation.values().length)];
        StructurePoolElement element = startPool.value().getRandomTemplate(random);
        if (element == EmptyPoolElement.INSTANCE) return Optional.empty();
        int y = projectStartToHeightmap.map(t -> startPos.getY() + context.chunkGenerator().getFirstFreeHeight(startPos.getX(), startPos.getZ(), t, context.heightAccessor(), context.randomState())).orElse(startPos.getY());
        BlockPos pos = new BlockPos(startPos.getX(), y, startPos.getZ());
        return Optional.of(new Structure.GenerationStub(pos, List.of(new PoolElementStructurePiece(context.structureTemplateManager(), element, pos, 0, rotation,
                element.getBoundingBox(context.structureTemplateManager(), pos, rotation), liquidSettings))));
    }
}
