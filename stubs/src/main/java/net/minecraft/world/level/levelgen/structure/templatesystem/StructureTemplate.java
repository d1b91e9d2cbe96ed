// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = Vec3i.ZERO;

    /**
     * Every block in the box is stored here with a null tag; Minecraft also saves block-entity
     * data and, when withEntities is true, the entities.
     */
    public void fillFromWorld(Level level, BlockPos pos, Vec3i size, boolean withEntities, @Nullable Block toIgnore) {
        blocks.clear();
        this.size = size;
        for (int x = 0; x < size.getX(); x++)
            for (int y = 0; y < size.getY(); y++)
                for (int z = 0; z < size.getZ(); z++) {
                    BlockState state = level.getBlockState(pos.offset(x, y, z));
                    if (toIgnore == null || !state.is(toIgnore)) blocks.add(new StructureBlockInfo(new BlockPos(x, y, z), state, null));
                }
    }

    public List<StructureBlockInfo> filterBlocks(BlockPos pos, StructurePlaceSettings settings, Block block) {
        List<StructureBlockInfo> out = new ArrayList<>();
        for (StructureBlockInfo i : blocks) {
            BlockPos p = transform(i.pos(), settings.getRotation()).offset(pos);
            if (i.state().is(block) && inside(settings, p)) out.add(new StructureBlockInfo(p, i.state().rotate(settings.getRotation()), i.nbt()));
        }
        return out;
    }

    private static boolean inside(StructurePlaceSettings settings, BlockPos p) {
        return settings.getBoundingBox() == null || settings.getBoundingBox().isInside(p);
    }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos pos) {
        return BoundingBox.fromCorners(BlockPos.ZERO, transform(new BlockPos(size.getX() - 1, size.getY() - 1, size.getZ() - 1), settings.getRotation()))
                .moved(pos.getX(), pos.getY(), pos.getZ());
    }

    /**
     * This stub always rotates about the template origin and never mirrors; Minecraft's transform
     * also takes a mirror and a pivot.
     */
    public static BlockPos transform(BlockPos p, Rotation rotation) {
        return switch (rotation) {
            case COUNTERCLOCKWISE_90 -> new BlockPos(p.getZ(), p.getY(), -p.getX());
            case CLOCKWISE_90 -> new BlockPos(-p.getZ(), p.getY(), p.getX());
            case CLOCKWISE_180 -> new BlockPos(-p.getX(), p.getY(), -p.getZ());
            default -> p;
        };
    }

    public static List<StructureBlockInfo> processBlockInfos(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, List<StructureBlockInfo> infos) {
        List<StructureBlockInfo> original = new ArrayList<>(), processed = new ArrayList<>();
        for (StructureBlockInfo i : infos) {
            StructureBlockInfo r = new StructureBlockInfo(transform(i.pos(), settings.getRotation()).offset(offset), i.state(), i.nbt() == null ? null : i.nbt().copy());
            for (StructureProcessor p : settings.getProcessors()) {
                if (r == null) break;
                r = p.processBlock(level, offset, pos, i, r, settings);
            }
            if (r != null) {
                original.add(i);
                processed.add(r);
            }
        }
        for (StructureProcessor p : settings.getProcessors())
            processed = p.finalizeProcessing(level, offset, pos, original, processed, settings);
        return processed;
    }

    /**
     * This stub only sets each block and loads its tag, ignoring random; Minecraft also handles
     * waterlogging, shape updates, entities and container loot seeds.
     */
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, RandomSource random, int flags) {
        for (StructureBlockInfo i : processBlockInfos(level, offset, pos, settings, blocks)) {
            if (!inside(settings, i.pos())) continue;
            level.setBlock(i.pos(), i.state().rotate(settings.getRotation()), flags);
            if (i.nbt() != null && level.getBlockEntity(i.pos()) instanceof BlockEntity be) be.loadWithComponents(i.nbt(), level.registryAccess());
        }
        return !blocks.isEmpty();
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {
    }
}
