// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer.
package net.minecraft.world.level.storage.loot.entries;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.data.DataJson;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

public abstract class LootPoolSingletonContainer implements DataJson.Writable {
    protected final int weight;
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, List<LootItemFunction> functions) { this.weight = weight; this.functions = functions; }

    protected abstract void createItemStack(Consumer<ItemStack> output, LootContext context);

    /**
     * Returns the raw weight; Minecraft's entries add quality scaled by the context's luck and
     * floor the result at zero, neither of which this stub has.
     */
    public int getWeight() { return weight; }

    public void createItemStacks(Consumer<ItemStack> output, LootContext context) {
        createItemStack(stack -> {
            for (LootItemFunction f : functions) stack = f.apply(stack, context);
            output.accept(stack);
        }, context);
    }

    protected Object entryJson(String type, String key, Object value) {
        return DataJson.obj("type", type, key, value, "weight", weight == 1 ? null : weight, "functions", functions.isEmpty() ? null : functions);
    }

    public static class Builder<T extends Builder<T>> {
        private final java.util.function.BiFunction<Integer, List<LootItemFunction>, LootPoolSingletonContainer> factory;
        private int weight = 1;
        private final List<LootItemFunction> functions = new ArrayList<>();

        protected Builder(java.util.function.BiFunction<Integer, List<LootItemFunction>, LootPoolSingletonContainer> factory) { this.factory = factory; }

        @SuppressWarnings("unchecked")
        public T setWeight(int weight) { this.weight = weight; return (T) this; }

        @SuppressWarnings("unchecked")
        public T apply(LootItemFunction.Builder function) { functions.add(function.build()); return (T) this; }
        public LootPoolSingletonContainer build() { return factory.apply(weight, List.copyOf(functions)); }
    }
}
