// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.rule.blockentity.RuleBlockEntityModifier.
package net.minecraft.world.level.levelgen.structure.templatesystem.rule.blockentity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;

public interface RuleBlockEntityModifier {
    CompoundTag apply(RandomSource random, @Nullable CompoundTag tag);
}
