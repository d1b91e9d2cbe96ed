// Stand-in for Minecraft's net.minecraft.world.flag.FeatureFlags.
package net.minecraft.world.flag;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class FeatureFlags {
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry(List.of(ResourceLocation.withDefaultNamespace("vanilla"),
            ResourceLocation.withDefaultNamespace("bundle"), ResourceLocation.withDefaultNamespace("trade_rebalance")));
}
