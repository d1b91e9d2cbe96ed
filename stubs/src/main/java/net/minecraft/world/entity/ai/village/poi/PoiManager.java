// Stand-in for Minecraft's net.minecraft.world.entity.ai.village.poi.PoiManager.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Optional;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class PoiManager {
    private final Level level;
    public PoiManager(Level level) { this.level = level; }

    /**
     * Reads the block state on each call. Minecraft queries stored POI records instead.
     */
    public Optional<Holder<PoiType>> getType(BlockPos pos) {
        var state = level.getBlockState(pos);
        return BuiltInRegistries.POINT_OF_INTEREST_TYPE.holders().filter(h -> h.value().is(state)).<Holder<PoiType>>map(h -> h).findFirst();
    }

    public boolean existsAtPosition(ResourceKey<PoiType> type, BlockPos pos) { return getType(pos).map(h -> h.is(type)).orElse(false); }
}
