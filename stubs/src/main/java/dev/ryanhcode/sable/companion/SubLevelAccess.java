// Stand-in for Sable's dev.ryanhcode.sable.companion.SubLevelAccess.
package dev.ryanhcode.sable.companion;

import dev.ryanhcode.sable.companion.math.Pose3d;

public interface SubLevelAccess {
    Pose3d logicalPose();

    Pose3d lastPose();
}
