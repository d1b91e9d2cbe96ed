// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.functions.SetItemCountFunction.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.data.DataJson;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemCountFunction {
    /**
     * Only the replacing form exists; Minecraft also has an overload that adds to the current
     * count.
     */
    public static LootItemFunction.Builder setCount(NumberProvider count) {
        return () -> new LootItemFunction() {
            public net.minecraft.world.item.ItemStack apply(net.minecraft.world.item.ItemStack stack, net.minecraft.world.level.storage.loot.LootContext context) {
                stack.setCount(count.getInt(context));
                return stack;
            }

            public Object json() { return DataJson.obj("function", "minecraft:set_count", "count", count); }
        };
    }
}
