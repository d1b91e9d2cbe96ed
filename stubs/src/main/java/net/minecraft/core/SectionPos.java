// Stand-in for Minecraft's net.minecraft.core.SectionPos.
package net.minecraft.core;

import net.minecraft.world.level.chunk.ChunkAccess;

public class SectionPos extends Vec3i {
    private SectionPos(int x, int y, int z) { super(x, y, z); }

    public static int blockToSectionCoord(int c) { return c >> 4; }
    public static int sectionToBlockCoord(int c) { return c << 4; }
    public static SectionPos bottomOf(ChunkAccess c) { return new SectionPos(c.getPos().x, blockToSectionCoord(c.getMinBuildHeight()), c.getPos().z); }
}
