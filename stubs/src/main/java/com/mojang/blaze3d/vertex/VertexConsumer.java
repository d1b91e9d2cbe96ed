// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int r, int g, int b, int a);
    VertexConsumer setUv(float u, float v);
    VertexConsumer setUv1(int u, int v);
    VertexConsumer setUv2(int u, int v);
    VertexConsumer setNormal(float x, float y, float z);

    default VertexConsumer setColor(float r, float g, float b, float a) {
        return setColor((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255));
    }

    default VertexConsumer setColor(int argb) { return setColor(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24); }
    default VertexConsumer setOverlay(int overlay) { return setUv1(overlay & 0xFFFF, overlay >>> 16); }
    default VertexConsumer setLight(int light) { return setUv2(light & 0xFFFF, light >>> 16); }

    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
        return addVertex(v.x, v.y, v.z);
    }

    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f n = pose.normal().transform(x, y, z, new Vector3f()).normalize();
        return setNormal(n.x, n.y, n.z);
    }

    /**
     * Takes one packed light and no per-vertex brightness; Minecraft also has an overload with
     * per-corner brightness and light arrays, used for smooth lighting.
     */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light, int overlay, boolean readExistingColor) {
        int[] data = quad.getVertices();
        var normal = quad.getDirection().getNormal();
        for (int i = 0; i + 7 < data.length; i += 8) {
            int c = data[i + 3];
            float k = readExistingColor ? (c & 255) / 255f : 1, l = readExistingColor ? (c >> 8 & 255) / 255f : 1;
            float m = readExistingColor ? (c >> 16 & 255) / 255f : 1, n = readExistingColor ? (c >>> 24) / 255f : 1;
            int baked = data[i + 6];
            addVertex(pose.pose(), Float.intBitsToFloat(data[i]), Float.intBitsToFloat(data[i + 1]), Float.intBitsToFloat(data[i + 2]))
                    .setColor(r * k, g * l, b * m, a * n)
                    .setUv(Float.intBitsToFloat(data[i + 4]), Float.intBitsToFloat(data[i + 5]))
                    .setOverlay(overlay)
                    .setLight(Math.max(light & 0xFFFF, baked & 0xFFFF) | Math.max(light >>> 16, baked >>> 16) << 16)
                    .setNormal(pose, normal.getX(), normal.getY(), normal.getZ());
        }
    }
}
