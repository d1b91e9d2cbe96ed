// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

public class SinglePoolElement extends StructurePoolElement {
    protected final ResourceLocation template;
    protected final Holder<StructureProcessorList> processors;
    final boolean legacy;

    protected SinglePoolElement(ResourceLocation template, Holder<StructureProcessorList> processors, StructureTemplatePool.Projection projection, boolean legacy) {
        super(projection);
        this.template = template;
        this.processors = processors;
        this.legacy = legacy;
    }

    protected StructureTemplate getTemplate(StructureTemplateManager templates) {
        return templates.getOrCreate(template);
    }

    @Override
    public BoundingBox getBoundingBox(StructureTemplateManager templates, BlockPos pos, Rotation rotation) {
        return getTemplate(templates).getBoundingBox(new StructurePlaceSettings().setRotation(rotation), pos);
    }

    @Override
    public boolean place(StructureTemplateManager templates, WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, BlockPos offset, BlockPos pos, Rotation rotation, BoundingBox box, RandomSource random, LiquidSettings liquidSettings, boolean keepJigsaws) {
        // liquidSettings and keepJigsaws are ignored here, while the game applies the liquid
        // setting and adds a jigsaw-replacing processor unless keepJigsaws is set.
        StructurePlaceSettings settings = new StructurePlaceSettings().setRotation(rotation).setBoundingBox(box);
        processors.value().list().forEach(settings::addProcessor);
        return getTemplate(templates).placeInWorld(level, offset, pos, settings, random, 18);
    }
}
