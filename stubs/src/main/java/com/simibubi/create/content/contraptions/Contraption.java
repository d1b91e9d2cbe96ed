// Stand-in for Create's com.simibubi.create.content.contraptions.Contraption: blocks lifted out of the world, their actors driven by their movement behaviours.
package com.simibubi.create.content.contraptions;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.lang3.tuple.MutablePair;

public class Contraption {
    public BlockPos anchor = BlockPos.ZERO;
    @Nullable
    public AbstractContraptionEntity entity;
    private final List<MutablePair<StructureTemplate.StructureBlockInfo, MovementContext>> actors = new ArrayList<>();

    public List<MutablePair<StructureTemplate.StructureBlockInfo, MovementContext>> getActors() {
        return actors;
    }

    public boolean movementAllowed(BlockState state, Level level, BlockPos pos) {
        return BlockMovementChecks.isMovementAllowed(state, level, pos);
    }

    /** Adds a block (in contraption-local coordinates) whose block has a movement behaviour, and starts it moving. */
    public MovementContext addActor(Level level, StructureTemplate.StructureBlockInfo info) {
        MovementContext context = new MovementContext(level, info, this);
        actors.add(MutablePair.of(info, context));
        MovementBehaviour.REGISTRY.get(info.state().getBlock()).startMoving(context);
        return context;
    }

    /** Lifts the block at anchor + localPos, with its block entity's data, into an actor; a block that may not move stays (null). */
    @Nullable
    public MovementContext addBlock(Level level, BlockPos localPos) {
        BlockPos pos = anchor.offset(localPos);
        if (!movementAllowed(level.getBlockState(pos), level, pos)) return null;
        BlockEntity be = level.getBlockEntity(pos);
        var info = new StructureTemplate.StructureBlockInfo(localPos, level.getBlockState(pos), be == null ? null : be.saveWithoutMetadata(level.registryAccess()));
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 18);
        return addActor(level, info);
    }

    public void tickActors() {
        for (var actor : actors) {
            if (entity != null) {
                actor.right.position = entity.toGlobalVector(Vec3.atCenterOf(actor.left.pos()), 1);
            }
            MovementBehaviour.REGISTRY.get(actor.left.state().getBlock()).tick(actor.right);
        }
    }

    public void writeActors() {
        actors.forEach(actor -> MovementBehaviour.REGISTRY.get(actor.left.state().getBlock()).writeExtraData(actor.right));
    }

    public void stopActors() {
        actors.forEach(actor -> MovementBehaviour.REGISTRY.get(actor.left.state().getBlock()).stopMoving(actor.right));
    }

    /** Stops the actors and puts each block back where the entity carries it, with its data. */
    public void disassemble(Level level) {
        stopActors();
        for (var actor : actors) {
            BlockPos pos = BlockPos.containing(entity.toGlobalVector(Vec3.atCenterOf(actor.left.pos()), 1));
            level.setBlock(pos, actor.left.state(), 18);
            if (actor.left.nbt() != null) level.getBlockEntity(pos).loadWithComponents(actor.left.nbt(), level.registryAccess());
        }
    }
}
