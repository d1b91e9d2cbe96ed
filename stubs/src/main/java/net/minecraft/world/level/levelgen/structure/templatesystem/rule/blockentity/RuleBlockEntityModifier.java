// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.rule.blockentity.RuleBlockEntityModifier.
package net.minecraft.world.level.levelgen.structure.templatesystem.rule.blockentity;

import com.mojang.serialization.Codec;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;

public interface RuleBlockEntityModifier {
    /**
     * Every type name decodes as append_loot here, unlike Minecraft.
     */
    Codec<RuleBlockEntityModifier> CODEC = Codec.STRING.dispatch(m -> "minecraft:append_loot", t -> AppendLoot.CODEC);
    CompoundTag apply(RandomSource random, @Nullable CompoundTag tag);
}
