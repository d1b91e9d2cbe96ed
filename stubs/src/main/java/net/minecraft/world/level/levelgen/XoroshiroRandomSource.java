// Stand-in for Minecraft's net.minecraft.world.level.levelgen.XoroshiroRandomSource.
package net.minecraft.world.level.levelgen;

/**
 * Numbers come from java.util.Random, so sequences differ from Minecraft's Xoroshiro128++ for the
 * same seed.
 */
public class XoroshiroRandomSource extends LegacyRandomSource {
    public XoroshiroRandomSource(long seed) { super(seed); }
}
