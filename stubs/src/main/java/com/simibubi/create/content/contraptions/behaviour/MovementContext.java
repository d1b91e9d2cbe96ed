// Stand-in for Create's com.simibubi.create.content.contraptions.behaviour.MovementContext: one moving block's state on a contraption.
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

public class MovementContext {
    public final Level world;
    public final BlockState state;
    public final BlockPos localPos;
    public final Contraption contraption;
    public CompoundTag data = new CompoundTag();
    @Nullable
    public CompoundTag blockEntityData;
    @Nullable
    public Vec3 position;
    @Nullable
    public Object temporaryData;

    public MovementContext(Level world, StructureTemplate.StructureBlockInfo info, Contraption contraption) {
        this.world = world;
        this.state = info.state();
        this.localPos = info.pos();
        this.blockEntityData = info.nbt();
        this.contraption = contraption;
    }
}
