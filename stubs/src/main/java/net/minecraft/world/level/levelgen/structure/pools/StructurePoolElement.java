// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.Function;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.*;

/**
 * The codec knows only empty, single and legacy single elements and reads any other type name as a
 * single element, while the game also has list and feature elements and looks types up in its
 * registry.
 */
public abstract class StructurePoolElement {
    public static final Codec<StructurePoolElement> CODEC = Codec.STRING.dispatch("element_type", e -> "minecraft:" + (e instanceof SinglePoolElement s ? s.legacy ? "legacy_single" : "single" : "empty") + "_pool_element",
            t -> t.endsWith(":empty_pool_element") ? MapCodec.unit(EmptyPoolElement.INSTANCE) : RecordCodecBuilder.<SinglePoolElement>mapCodec(i -> i.group(ResourceLocation.CODEC.fieldOf("location").forGetter(e -> e.template),
                    StructureProcessorType.LIST_CODEC.fieldOf("processors").forGetter(e -> e.processors), StringRepresentable.lowerCase(StructureTemplatePool.Projection.class).fieldOf("projection").forGetter(e -> e.getProjection()))
                    .apply(i, (l, p, j) -> new SinglePoolElement(l, p, j, t.endsWith(":legacy_single_pool_element")))));
    private final StructureTemplatePool.Projection projection;

    protected StructurePoolElement(StructureTemplatePool.Projection projection) {
        this.projection = projection;
    }

    public static Function<StructureTemplatePool.Projection, EmptyPoolElement> empty() {
        return p -> EmptyPoolElement.INSTANCE;
    }

    public static Function<StructureTemplatePool.Projection, SinglePoolElement> legacy(String id) {
        return legacy(id, Holder.direct(new StructureProcessorList(List.of())));
    }

    public static Function<StructureTemplatePool.Projection, SinglePoolElement> legacy(String id, Holder<StructureProcessorList> processors) {
        return p -> new SinglePoolElement(ResourceLocation.parse(id), processors, p, true);
    }

    public static Function<StructureTemplatePool.Projection, SinglePoolElement> single(String id, Holder<StructureProcessorList> processors) {
        return p -> new SinglePoolElement(ResourceLocation.parse(id), processors, p, false);
    }

    public StructureTemplatePool.Projection getProjection() {
        return projection;
    }

    public abstract BoundingBox getBoundingBox(StructureTemplateManager templates, BlockPos pos, Rotation rotation);

    public abstract boolean place(StructureTemplateManager templates, WorldGenLevel level, StructureManager structureManager, ChunkGenerator generator, BlockPos offset, BlockPos pos, Rotation rotation, BoundingBox box, RandomSource random, LiquidSettings liquidSettings, boolean keepJigsaws);
}
