// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.BlockElement: fills missing face uvs from the element's bounds.
package net.minecraft.client.renderer.block.model;

import java.util.Map;

import net.minecraft.core.Direction;

import org.joml.Vector3f;

public class BlockElement {
    public final Vector3f from;
    public final Vector3f to;
    public final Map<Direction, BlockElementFace> faces;
    public final BlockElementRotation rotation;
    public final boolean shade;

    public BlockElement(Vector3f from, Vector3f to, Map<Direction, BlockElementFace> faces, BlockElementRotation rotation, boolean shade) {
        this.from = from;
        this.to = to;
        this.faces = faces;
        this.rotation = rotation;
        this.shade = shade;
        faces.forEach((d, f) -> {
            if (f.uv().uvs == null) f.uv().uvs = uvsByFace(d);
        });
    }

    public float[] uvsByFace(Direction d) {
        return switch (d) {
            case DOWN -> new float[]{from.x, 16 - to.z, to.x, 16 - from.z};
            case UP -> new float[]{from.x, from.z, to.x, to.z};
            case NORTH -> new float[]{16 - to.x, 16 - to.y, 16 - from.x, 16 - from.y};
            case SOUTH -> new float[]{from.x, 16 - to.y, to.x, 16 - from.y};
            case WEST -> new float[]{from.z, 16 - to.y, to.z, 16 - from.y};
            case EAST -> new float[]{16 - to.z, 16 - to.y, 16 - from.z, 16 - from.y};
        };
    }
}
