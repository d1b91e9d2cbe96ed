// Stand-in for Minecraft's net.minecraft.world.level.chunk.status.ChunkStatus.
package net.minecraft.world.level.chunk.status;

public class ChunkStatus {
    public static final ChunkStatus STRUCTURE_STARTS = new ChunkStatus();
    public static final ChunkStatus FULL = new ChunkStatus();
}
