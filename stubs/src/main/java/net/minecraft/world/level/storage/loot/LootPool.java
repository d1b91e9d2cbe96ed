// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootPool.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.data.DataJson;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.providers.number.*;

public class LootPool implements DataJson.Writable {
    private final List<LootPoolSingletonContainer> entries;
    private final NumberProvider rolls;

    LootPool(List<LootPoolSingletonContainer> entries, NumberProvider rolls) { this.entries = entries; this.rolls = rolls; }
    public static Builder lootPool() { return new Builder(); }

    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        int total = entries.stream().mapToInt(LootPoolSingletonContainer::getWeight).filter(w -> w > 0).sum();
        // Rolls come from the provider alone, so the bonus_rolls that json writes as 0 has no
        // effect; Minecraft also adds luck-scaled bonus rolls and checks pool conditions first.
        for (int n = rolls.getInt(context); n > 0 && total > 0; n--) {
            int k = entries.stream().filter(e -> e.getWeight() > 0).count() == 1 ? 0 : context.getRandom().nextInt(total);
            for (LootPoolSingletonContainer e : entries) {
                if (e.getWeight() <= 0 || (k -= e.getWeight()) >= 0) continue;
                e.createItemStacks(output, context);
                break;
            }
        }
    }

    public Object json() { return DataJson.obj("rolls", rolls, "bonus_rolls", 0.0F, "entries", entries); }

    public static class Builder {
        private final List<LootPoolSingletonContainer> entries = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1.0F);

        public Builder setRolls(NumberProvider rolls) { this.rolls = rolls; return this; }
        public Builder add(LootPoolSingletonContainer.Builder<?> entry) { entries.add(entry.build()); return this; }
        public LootPool build() { return new LootPool(List.copyOf(entries), rolls); }
    }
}
