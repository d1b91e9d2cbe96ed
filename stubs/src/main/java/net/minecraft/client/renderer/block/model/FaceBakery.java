// Stand-in for Minecraft's net.minecraft.client.renderer.block.model.FaceBakery: bakes one face of an element into a quad.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.core.Direction;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class FaceBakery {
    private static final String CORNERS = "001000100101010011111110110100000010011001101111010000001011111101100110";

    public BakedQuad bakeQuad(Vector3f from, Vector3f to, BlockElementFace face, TextureAtlasSprite sprite, Direction facing, ModelState state,
                              BlockElementRotation rotation, boolean shade) {
        // The model state's uv lock is not applied; Minecraft recomputes the face uvs from the
        // rotation when it is set.
        Matrix4f model = state.getRotation().getMatrix();
        boolean identity = model.equals(new Matrix4f());
        Vector3f[] p = new Vector3f[4];
        int[] data = new int[32];
        for (int i = 0; i < 4; i++) {
            int c = facing.ordinal() * 12 + i * 3;
            Vector3f v = new Vector3f(pick(c, from.x, to.x), pick(c + 1, from.y, to.y), pick(c + 2, from.z, to.z)).div(16);
            if (rotation != null) {
                Vector3f o = new Vector3f(rotation.origin()).div(16);
                float a = (float) Math.toRadians(rotation.angle());
                Vector3f axis = new Vector3f(rotation.axis() == Direction.Axis.X ? 1 : 0, rotation.axis() == Direction.Axis.Y ? 1 : 0, rotation.axis() == Direction.Axis.Z ? 1 : 0);
                v.sub(o).rotate(new Quaternionf().rotationAxis(a, axis));
                if (rotation.rescale()) v.mul(new Vector3f(1).sub(axis).mul(1 / (float) Math.cos(a) - 1).add(1, 1, 1));
                v.add(o);
            }
            if (!identity) v.sub(0.5f, 0.5f, 0.5f).mulPosition(model).add(0.5f, 0.5f, 0.5f);
            p[i] = v;
            data[i * 8] = Float.floatToRawIntBits(v.x);
            data[i * 8 + 1] = Float.floatToRawIntBits(v.y);
            data[i * 8 + 2] = Float.floatToRawIntBits(v.z);
            data[i * 8 + 3] = -1;
            data[i * 8 + 4] = Float.floatToRawIntBits(sprite.getU(face.uv().getU(i) / 16));
            data[i * 8 + 5] = Float.floatToRawIntBits(sprite.getV(face.uv().getV(i) / 16));
        }
        Vector3f n = new Vector3f(p[1]).sub(p[0]).cross(new Vector3f(p[2]).sub(p[1]));
        Direction dir = n.lengthSquared() < 1e-12f ? facing : Direction.getNearest(n.x, n.y, n.z);
        n = n.lengthSquared() < 1e-12f ? new Vector3f(facing.getStepX(), facing.getStepY(), facing.getStepZ()) : n.normalize();
        int packed = ((int) (n.x * 127) & 255) | ((int) (n.y * 127) & 255) << 8 | ((int) (n.z * 127) & 255) << 16;
        for (int i = 0; i < 4; i++) data[i * 8 + 7] = packed;
        return new BakedQuad(data, face.tintIndex(), dir, sprite, shade);
    }

    private static float pick(int c, float min, float max) { return CORNERS.charAt(c) == '1' ? max : min; }
}
