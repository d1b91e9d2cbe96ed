// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;

public class Fluid {
    private final FluidState defaultState;
    final Supplier<Block> legacyBlock;

    public Fluid(Supplier<Block> legacyBlock) {
        this.legacyBlock = legacyBlock;
        this.defaultState = new FluidState(this, 8);
    }

    public FluidState defaultFluidState() { return defaultState; }
}
