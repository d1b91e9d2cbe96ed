// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.data.DataJson;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTable implements DataJson.Writable {
    public static final LootTable EMPTY = new LootTable(null, List.of(), null);
    private final LootContextParamSet paramSet;
    private final List<LootPool> pools;
    private final ResourceLocation randomSequence;
    private ResourceLocation lootTableId;

    LootTable(LootContextParamSet paramSet, List<LootPool> pools, ResourceLocation randomSequence) {
        this.paramSet = paramSet;
        this.pools = pools;
        this.randomSequence = randomSequence;
    }

    public static Builder lootTable() { return new Builder(); }
    public void setLootTableId(ResourceLocation id) { lootTableId = id; }

    public static Consumer<ItemStack> createStackSplitter(ServerLevel level, Consumer<ItemStack> output) {
        return stack -> {
            for (int left = stack.getCount(), max = stack.getMaxStackSize(); left > 0; left -= max) {
                ItemStack part = left == stack.getCount() && left <= max ? stack : stack.copy();
                part.setCount(Math.min(max, left));
                output.accept(part);
            }
        };
    }

    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) {
        // A table already being rolled in this context is skipped silently, whereas Minecraft also
        // logs a warning about an infinite loop.
        if (!context.visited.add(this)) return;
        for (LootPool pool : pools) pool.addRandomItems(output, context);
        context.visited.remove(this);
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, long seed) {
        // The table's random sequence is stored but never used to build the context, unlike
        // Minecraft, which seeds from it when the seed is zero.
        LootContext context = new LootContext(params, seed);
        context.setQueriedLootTableId(lootTableId);
        ObjectArrayList<ItemStack> list = new ObjectArrayList<>();
        getRandomItemsRaw(context, createStackSplitter(params.getLevel(), list::add));
        for (var modifier : net.neoforged.neoforge.common.loot.LootModifierManager.getAllLootMods()) list = modifier.apply(list, context);
        return list;
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) { return getRandomItems(params, 0L); }
    public Object json() { return DataJson.obj("type", paramSet == null ? null : paramSet.name(), "pools", pools, "random_sequence", randomSequence); }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();
        private LootContextParamSet paramSet;
        private ResourceLocation randomSequence;

        public Builder withPool(LootPool.Builder pool) { pools.add(pool.build()); return this; }
        public Builder setParamSet(LootContextParamSet paramSet) { this.paramSet = paramSet; return this; }
        public Builder setRandomSequence(ResourceLocation randomSequence) { this.randomSequence = randomSequence; return this; }
        public LootTable build() { return new LootTable(paramSet, List.copyOf(pools), randomSequence); }
    }
}
