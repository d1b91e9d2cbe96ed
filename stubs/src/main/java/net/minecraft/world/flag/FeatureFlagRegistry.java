// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlagRegistry.
package net.minecraft.world.flag;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class FeatureFlagRegistry {
    private final List<ResourceLocation> names;

    public FeatureFlagRegistry(List<ResourceLocation> names) {
        this.names = List.copyOf(names);
    }

    public FeatureFlagSet fromNames(Iterable<ResourceLocation> ids) {
        long mask = 0;
        // Unknown ids are skipped silently; Minecraft also logs them.
        for (ResourceLocation id : ids) if (names.contains(id)) mask |= 1L << names.indexOf(id);
        return new FeatureFlagSet(mask);
    }

    public FeatureFlagSet allFlags() {
        return fromNames(names);
    }
}
