// Stand-in for Minecraft's net.minecraft.server.ReloadableServerRegistries.
package net.minecraft.server;

import java.util.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    public static class Holder {
        private final RegistryAccess registries;
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
        public Holder(RegistryAccess registries) { this.registries = registries; }

        public void putLootTable(ResourceKey<LootTable> key, LootTable table) {
            table.setLootTableId(key.location());
            lootTables.put(key, table);
        }

        /**
         * Minecraft has no putLootTable; tables stored through it are found before the registry is
         * asked.
         */
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            LootTable t = lootTables.get(key);
            if (t != null) return t;
            return registries.registry(Registries.LOOT_TABLE).map(r -> r.get(key)).orElse(LootTable.EMPTY);
        }
    }
}
