// Stand-in for NeoForge's net.neoforged.neoforge.common.loot.LootModifierManager: the global loot modifiers the server loaded.
package net.neoforged.neoforge.common.loot;

import java.util.*;

public class LootModifierManager {
    private static List<IGlobalLootModifier> modifiers = List.of();

    public static Collection<IGlobalLootModifier> getAllLootMods() {
        return modifiers;
    }

    public static void setLootMods(Collection<IGlobalLootModifier> loaded) {
        modifiers = List.copyOf(loaded);
    }
}
