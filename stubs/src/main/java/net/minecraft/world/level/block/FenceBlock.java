// Stand-in for Minecraft's net.minecraft.world.level.block.FenceBlock: a click ties the player's leashed entities within 7 blocks to a knot on it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;

/**
 * Declares no state properties here, so its states lack the connection and waterlogged properties
 * that Minecraft's fences carry.
 */
public class FenceBlock extends Block {
    public FenceBlock(Properties properties) { super(properties); }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level.isClientSide())
            return InteractionResult.SUCCESS;
        var leashed = level.getEntitiesOfClass(Entity.class, new AABB(pos).inflate(7), e -> e instanceof Leashable l && l.getLeashHolder() == player);
        if (leashed.isEmpty())
            return InteractionResult.PASS;
        LeashFenceKnotEntity knot = LeashFenceKnotEntity.getOrCreateKnot(level, pos);
        leashed.forEach(e -> ((Leashable) e).setLeashedTo(knot, true));
        return InteractionResult.SUCCESS;
    }
}
