// Stand-in for Simulated's dev.simulated_team.simulated.util.assembly.SimAssemblyContraption: a contraption with Create's movement checks.
package dev.simulated_team.simulated.util.assembly;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SimAssemblyContraption extends Contraption {
    @Override
    public boolean movementAllowed(BlockState state, Level level, BlockPos pos) {
        return super.movementAllowed(state, level, pos);
    }
}
