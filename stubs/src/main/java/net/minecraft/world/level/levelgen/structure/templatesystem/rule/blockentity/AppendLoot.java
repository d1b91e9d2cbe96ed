// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.rule.blockentity.AppendLoot.
package net.minecraft.world.level.levelgen.structure.templatesystem.rule.blockentity;

import com.mojang.serialization.MapCodec;
import javax.annotation.Nullable;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.LootTable;

public class AppendLoot implements RuleBlockEntityModifier {
    public static final MapCodec<AppendLoot> CODEC = ResourceKey.codec(Registries.LOOT_TABLE).fieldOf("loot_table").xmap(AppendLoot::new, a -> a.lootTable);
    private final ResourceKey<LootTable> lootTable;

    public AppendLoot(ResourceKey<LootTable> lootTable) {
        this.lootTable = lootTable;
    }

    @Override
    public CompoundTag apply(RandomSource random, @Nullable CompoundTag tag) {
        CompoundTag out = tag == null ? new CompoundTag() : tag.copy();
        out.putString("LootTable", lootTable.location().toString());
        out.putLong("LootTableSeed", random.nextLong());
        return out;
    }
}
