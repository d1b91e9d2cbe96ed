// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.pools.DimensionPadding.
package net.minecraft.world.level.levelgen.structure.pools;

public record DimensionPadding(int bottom, int top) {
    public static final DimensionPadding ZERO = new DimensionPadding(0, 0);
}
