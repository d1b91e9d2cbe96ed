// Stand-in for Minecraft's net.minecraft.world.level.block.BrushableBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Neither falls nor reacts to brushing here, unlike Minecraft's version.
 */
public class BrushableBlock extends Block implements EntityBlock {
    public BrushableBlock(Properties properties) { super(properties); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.DUSTED); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BrushableBlockEntity(pos, state); }
}
