// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.BlockFaceUV: u0, v0, u1, v1 in pixels; vertex i of a face (0 top-left, counter-clockwise) is turned by rotation.
package net.minecraft.client.renderer.block.model;

public class BlockFaceUV {
    public float[] uvs;
    public final int rotation;

    public BlockFaceUV(float[] uvs, int rotation) {
        this.uvs = uvs;
        this.rotation = rotation;
    }

    private int corner(int vertex) { return (vertex + rotation / 90) % 4; }

    public float getU(int vertex) {
        int c = corner(vertex);
        return uvs[c == 0 || c == 1 ? 0 : 2];
    }

    public float getV(int vertex) {
        int c = corner(vertex);
        return uvs[c == 0 || c == 3 ? 1 : 3];
    }
}
