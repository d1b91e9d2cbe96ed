// Stand-in for Minecraft's net.minecraft.client.resources.model.ModelBakery.
package net.minecraft.client.resources.model;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class ModelBakery {
    public static final List<ResourceLocation> BREAKING_LOCATIONS = IntStream.range(0, 10)
            .mapToObj(i -> ResourceLocation.withDefaultNamespace("textures/block/destroy_stage_" + i + ".png")).toList();
    public static final List<RenderType> DESTROY_TYPES = BREAKING_LOCATIONS.stream().map(RenderType::crumbling).toList();
}
