// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.functions.SetItemDamageFunction.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.data.DataJson;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemDamageFunction {
    public static LootItemFunction.Builder setDamage(NumberProvider damage) {
        return () -> new LootItemFunction() {
            public net.minecraft.world.item.ItemStack apply(net.minecraft.world.item.ItemStack stack, net.minecraft.world.level.storage.loot.LootContext context) {
                // Non-damageable stacks pass unchanged without the warning Minecraft logs, and
                // there is no additive mode.
                if (stack.isDamageableItem())
                    stack.setDamageValue((int) Math.floor((1.0F - Math.clamp(damage.getFloat(context), 0.0F, 1.0F)) * stack.getMaxDamage()));
                return stack;
            }

            public Object json() { return DataJson.obj("function", "minecraft:set_damage", "damage", damage); }
        };
    }
}
