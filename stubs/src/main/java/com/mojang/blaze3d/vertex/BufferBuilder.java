// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder: keeps every vertex emitted into it.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class BufferBuilder implements VertexConsumer {
    /**
     * Unlike Minecraft's, this BufferBuilder takes no vertex format or mode and stores each vertex
     * as an object instead of packed bytes.
     */
    public final List<Vertex> vertices = new ArrayList<>();

    public static class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = -1, overlay, light;
    }

    private Vertex last() { return vertices.getLast(); }

    @Override public VertexConsumer addVertex(float x, float y, float z) {
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    @Override public VertexConsumer setColor(int r, int g, int b, int a) {
        last().color = a << 24 | r << 16 | g << 8 | b;
        return this;
    }

    @Override public VertexConsumer setUv(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    @Override public VertexConsumer setUv1(int u, int v) {
        last().overlay = u | v << 16;
        return this;
    }

    @Override public VertexConsumer setUv2(int u, int v) {
        last().light = u | v << 16;
        return this;
    }

    @Override public VertexConsumer setNormal(float x, float y, float z) {
        last().nx = x;
        last().ny = y;
        last().nz = z;
        return this;
    }
}
