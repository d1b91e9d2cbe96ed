// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootContext.
package net.minecraft.world.level.storage.loot;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    final Set<LootTable> visited = Collections.newSetFromMap(new IdentityHashMap<>());
    private ResourceLocation queriedLootTableId;

    /**
     * A zero seed falls back to the level's random; unlike Minecraft, no random sequence is ever
     * consulted.
     */
    LootContext(LootParams params, long seed) { this.params = params; this.random = seed != 0L ? RandomSource.create(seed) : params.getLevel().getRandom(); }
    public ServerLevel getLevel() { return params.getLevel(); }

    public RandomSource getRandom() { return random; }

    @Nullable
    public <T> T getParamOrNull(LootContextParam<T> param) { return params.getParamOrNull(param); }
    public void setQueriedLootTableId(@Nullable ResourceLocation id) { queriedLootTableId = id; }

    @Nullable
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
