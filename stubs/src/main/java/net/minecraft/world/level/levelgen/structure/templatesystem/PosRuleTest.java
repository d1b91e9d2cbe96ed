// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.PosRuleTest.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class PosRuleTest {
    public abstract boolean test(BlockPos localPos, BlockPos relativePos, BlockPos structurePos, RandomSource random);
}
