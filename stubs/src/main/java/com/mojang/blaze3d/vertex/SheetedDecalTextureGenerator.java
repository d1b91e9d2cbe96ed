// Stand-in for Minecraft's com.mojang.blaze3d.vertex.SheetedDecalTextureGenerator: texture coordinates from the local position projected on the face.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class SheetedDecalTextureGenerator implements VertexConsumer {
    private final VertexConsumer delegate;
    private final Matrix4f inversePose;
    private final Matrix3f inverseNormal;
    private final float textureScale;
    private float x, y, z;

    public SheetedDecalTextureGenerator(VertexConsumer delegate, PoseStack.Pose pose, float textureScale) {
        this.delegate = delegate;
        this.inversePose = new Matrix4f(pose.pose()).invert();
        this.inverseNormal = new Matrix3f(pose.normal()).invert();
        this.textureScale = textureScale;
    }

    @Override public VertexConsumer addVertex(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        delegate.addVertex(x, y, z);
        return this;
    }

    @Override public VertexConsumer setColor(int r, int g, int b, int a) {
        delegate.setColor(-1);
        return this;
    }

    @Override public VertexConsumer setUv(float u, float v) { return this; }

    @Override public VertexConsumer setUv1(int u, int v) {
        delegate.setUv1(u, v);
        return this;
    }

    @Override public VertexConsumer setUv2(int u, int v) {
        delegate.setUv2(u, v);
        return this;
    }

    @Override public VertexConsumer setNormal(float nx, float ny, float nz) {
        delegate.setNormal(nx, ny, nz);
        Vector3f n = inverseNormal.transform(nx, ny, nz, new Vector3f()).absolute();
        Vector3f p = inversePose.transformPosition(x, y, z, new Vector3f());
        // Projects by the normal's largest absolute axis, e.g. up gives u = x, v = z; Minecraft
        // instead rotates the position by the nearest direction, so signs and orientation can
        // differ.
        float u = n.x >= n.y && n.x >= n.z ? p.z : p.x, v = n.y > n.x && n.y >= n.z ? p.z : p.y;
        delegate.setUv(-u * textureScale, -v * textureScale);
        return this;
    }
}
