// Stand-in for Minecraft's net.minecraft.world.level.biome.BiomeSource.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;

public class BiomeSource implements BiomeResolver {
    private final BiomeResolver biomes;

    public BiomeSource(BiomeResolver biomes) {
        this.biomes = biomes;
    }

    @Override
    public Holder<Biome> getNoiseBiome(int x, int y, int z, Climate.Sampler sampler) {
        return biomes.getNoiseBiome(x, y, z, sampler);
    }
}
