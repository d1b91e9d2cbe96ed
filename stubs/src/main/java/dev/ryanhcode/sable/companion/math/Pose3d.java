// Stand-in for Sable's pose of a sub-level: where its plot's rotation point sits in the world and how the plot is turned.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public record Pose3d(Vec3 position, Quaterniond orientation, Vec3 rotationPoint) {
    public Vec3 transformPosition(Vec3 local) {
        Vector3d turned = orientation.transform(new Vector3d(local.x - rotationPoint.x, local.y - rotationPoint.y, local.z - rotationPoint.z));
        return new Vec3(turned.x, turned.y, turned.z).add(position);
    }

    public Vec3 transformPositionInverse(Vec3 world) {
        Vector3d turned = orientation.transformInverse(new Vector3d(world.x - position.x, world.y - position.y, world.z - position.z));
        return new Vec3(turned.x, turned.y, turned.z).add(rotationPoint);
    }

    public Pose3d lerp(Pose3d to, double delta) {
        return new Pose3d(position.lerp(to.position, delta), new Quaterniond(orientation).slerp(to.orientation, delta), rotationPoint);
    }
}
