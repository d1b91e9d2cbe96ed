// Stand-in for Minecraft's net.minecraft.world.level.biome.Biomes: a few overworld biomes, registered plain by the stand-in's bootstrap.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.*;

public class Biomes {
    public static final ResourceKey<Biome> PLAINS = create("plains");
    public static final ResourceKey<Biome> FOREST = create("forest");
    public static final ResourceKey<Biome> BIRCH_FOREST = create("birch_forest");
    public static final ResourceKey<Biome> DARK_FOREST = create("dark_forest");
    public static final ResourceKey<Biome> TAIGA = create("taiga");
    public static final ResourceKey<Biome> OCEAN = create("ocean");

    private static ResourceKey<Biome> create(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
    }

    public static void bootstrap(BootstrapContext<Biome> context) {
        for (ResourceKey<Biome> key : new ResourceKey[] {PLAINS, FOREST, BIRCH_FOREST, DARK_FOREST, TAIGA, OCEAN}) {
            context.register(key, new Biome());
        }
    }
}
