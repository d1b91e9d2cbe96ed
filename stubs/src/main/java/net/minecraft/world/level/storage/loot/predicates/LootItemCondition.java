// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.predicates.LootItemCondition.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;
import net.minecraft.data.DataJson;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends Predicate<LootContext>, DataJson.Writable {
    interface Builder {
        LootItemCondition build();
    }
}
