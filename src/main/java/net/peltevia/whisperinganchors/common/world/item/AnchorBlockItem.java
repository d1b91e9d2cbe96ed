package net.peltevia.whisperinganchors.common.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class AnchorBlockItem extends BlockItem {
    private static final int MAX_GAP_BELOW = 1;

    public AnchorBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    /**
     * Looks upwards from the clicked position, up to a few blocks, for the first block that can't be replaced.
     * If that block can support something hanging from its centre, the anchor is placed right below it.
     * Otherwise, the placement context is left unchanged.
     *
     * Clicking the bottom face of a block keeps the regular placement.
     */
    @Override
    public BlockPlaceContext updatePlacementContext(BlockPlaceContext context) {
        // A click on a bottom face already targets the space below a block, so the regular
        // placement is kept.
        if (context.getClickedFace() == Direction.DOWN) return context;

        Level level = context.getLevel();

        // find somewhere to place it
        BlockPos.MutableBlockPos cursor = context.getClickedPos().mutable();
        // Scans the clicked block and up to four above it, five in all, stopping at the build
        // limit.
        for (int offset = 0; offset <= 4 && cursor.getY() < level.getMaxBuildHeight(); offset++) {
            BlockState state = level.getBlockState(cursor);
            // Placing below the first solid block makes the anchor hang from it; an unsupporting
            // block ends the search with the regular placement.
            if (!state.canBeReplaced(context)) return Block.canSupportCenter(level, cursor, Direction.DOWN)
                    ? BlockPlaceContext.at(context, cursor.below(), Direction.DOWN)
                    : context;
            cursor.move(Direction.UP);
        }

        return context;
    }

}
