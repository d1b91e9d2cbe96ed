// Stand-in for one of Sable's sub-levels: a plot of blocks in the plot grid, with the poses a test or run gives it.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.companion.math.Pose3d;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class SubLevel implements ClientSubLevelAccess {
    private final BoundingBox plot;
    private Pose3d lastPose;
    private Pose3d logicalPose;

    public SubLevel(BoundingBox plot, Pose3d pose) {
        this.plot = plot;
        this.lastPose = pose;
        this.logicalPose = pose;
    }

    public BoundingBox plot() {
        return plot;
    }

    public void moveTo(Pose3d pose) {
        lastPose = logicalPose;
        logicalPose = pose;
    }

    @Override
    public Pose3d logicalPose() {
        return logicalPose;
    }

    @Override
    public Pose3d lastPose() {
        return lastPose;
    }

    @Override
    public Pose3d renderPose(float partialTick) {
        return lastPose.lerp(logicalPose, partialTick);
    }
}
