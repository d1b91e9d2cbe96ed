// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RuleTest {
    /**
     * Here non-block_match types decode as always-true; Minecraft looks each type up.
     */
    public static final Codec<RuleTest> CODEC = Codec.STRING.dispatch("predicate_type",
            t -> t instanceof BlockMatchTest ? "minecraft:block_match" : "minecraft:always_true",
            n -> n.equals("minecraft:block_match") ? (MapCodec<? extends RuleTest>) BlockMatchTest.CODEC : AlwaysTrueTest.CODEC);

    public abstract boolean test(BlockState state, RandomSource random);
}
