// Stand-in for Minecraft's net.minecraft.client.renderer.LevelRenderer: block-breaking progress and light lookups (no light engine: open sky, no block light).
package net.minecraft.client.renderer;

import it.unimi.dsi.fastutil.ints.*;
import it.unimi.dsi.fastutil.longs.*;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.BlockDestructionProgress;
import net.minecraft.world.level.BlockGetter;

public class LevelRenderer {
    private final Int2ObjectMap<BlockDestructionProgress> destroyingBlocks = new Int2ObjectOpenHashMap<>();
    private final Long2ObjectMap<SortedSet<BlockDestructionProgress>> destructionProgress = new Long2ObjectOpenHashMap<>();
    /**
     * Always full sky light and no block light; Minecraft reads both from the level.
     */
    public static int getLightColor(BlockGetter level, BlockPos pos) { return LightTexture.pack(0, 15); }

    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
        BlockDestructionProgress old = destroyingBlocks.remove(breakerId);
        if (old != null) {
            SortedSet<BlockDestructionProgress> set = destructionProgress.get(old.getPos().asLong());
            set.remove(old);
            if (set.isEmpty()) destructionProgress.remove(old.getPos().asLong());
        }
        if (progress >= 0 && progress < 10) {
            BlockDestructionProgress p = new BlockDestructionProgress(breakerId, pos);
            p.setProgress(progress);
            destroyingBlocks.put(breakerId, p);
            destructionProgress.computeIfAbsent(pos.asLong(), k -> new TreeSet<>()).add(p);
        }
    }
}
