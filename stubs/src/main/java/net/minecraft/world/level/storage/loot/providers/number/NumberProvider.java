// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.providers.number.NumberProvider.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.data.DataJson;
import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider extends DataJson.Writable {
    float getFloat(LootContext context);

    default int getInt(LootContext context) { return Math.round(getFloat(context)); }
}
