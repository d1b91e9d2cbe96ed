// Stand-in for Minecraft's net.minecraft.server.level.BlockDestructionProgress.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class BlockDestructionProgress implements Comparable<BlockDestructionProgress> {
    private final int id;
    private final BlockPos pos;
    private int progress;

    public BlockDestructionProgress(int id, BlockPos pos) {
        this.id = id;
        this.pos = pos;
    }

    public BlockPos getPos() { return pos; }
    public void setProgress(int progress) { this.progress = Math.min(progress, 10); }
    public int getProgress() { return progress; }

    @Override
    public int compareTo(BlockDestructionProgress o) {
        return progress != o.progress ? Integer.compare(progress, o.progress) : Integer.compare(id, o.id);
    }
}
