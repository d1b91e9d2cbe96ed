// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormat.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    public final List<String> elementNames;

    public VertexFormat(String... names) {
        this.elementNames = List.of(names);
    }

    public enum Mode {
        /**
         * Minecraft's Mode has more values.
         */
        LINES, TRIANGLES, QUADS
    }
}
