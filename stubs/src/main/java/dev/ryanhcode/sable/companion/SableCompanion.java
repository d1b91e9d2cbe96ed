// Stand-in for Sable's dev.ryanhcode.sable.companion.SableCompanion: finds the sub-level whose plot holds a position.
package dev.ryanhcode.sable.companion;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();
    /** Plots lie at and beyond this x coordinate. */
    public static final int PLOT_GRID_MIN_X = 20_000_000;
    private final Map<Level, List<SubLevel>> subLevels = new WeakHashMap<>();

    public void addSubLevel(Level level, SubLevel subLevel) {
        subLevels.computeIfAbsent(level, key -> new ArrayList<>()).add(subLevel);
    }

    @Nullable
    public SubLevelAccess getContaining(Level level, Vec3 pos) {
        return getContaining(level, BlockPos.containing(pos));
    }

    @Nullable
    public SubLevelAccess getContaining(Level level, BlockPos pos) {
        for (SubLevel subLevel : subLevels.getOrDefault(level, List.of())) {
            if (subLevel.plot().isInside(pos)) {
                return subLevel;
            }
        }
        return null;
    }

    @Nullable
    public ClientSubLevelAccess getContainingClient(BlockPos pos) {
        Level level = Minecraft.getInstance().level;
        return level == null ? null : (ClientSubLevelAccess) getContaining(level, pos);
    }

    public boolean isInPlotGrid(Level level, BlockPos pos) {
        return pos.getX() >= PLOT_GRID_MIN_X;
    }
}
