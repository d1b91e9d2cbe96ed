// Stand-in for Minecraft's net.minecraft.world.level.block.WallBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class WallBlock extends Block {
    public WallBlock(Properties properties) { super(properties); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Lacks Minecraft's four wall side properties.
        builder.add(BlockStateProperties.UP, BlockStateProperties.WATERLOGGED);
    }
}
