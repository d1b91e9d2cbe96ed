// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.parameters.LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

public class LootContextParamSets {
    public static final LootContextParamSet CHEST = new LootContextParamSet("minecraft:chest", Set.of(ORIGIN), Set.of(ORIGIN, THIS_ENTITY));
    public static final LootContextParamSet ARCHAEOLOGY = new LootContextParamSet("minecraft:archaeology", Set.of(ORIGIN), Set.of(ORIGIN, THIS_ENTITY));
    /**
     * Minecraft's block set also allows the block entity and explosion radius, which this stub
     * omits.
     */
    public static final LootContextParamSet BLOCK = new LootContextParamSet("minecraft:block", Set.of(BLOCK_STATE, ORIGIN, TOOL), Set.of(BLOCK_STATE, ORIGIN, TOOL, THIS_ENTITY));
}
