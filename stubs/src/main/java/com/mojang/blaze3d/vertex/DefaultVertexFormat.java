// Stand-in for Minecraft's com.mojang.blaze3d.vertex.DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * Only element names; Minecraft's formats also define element types and offsets.
     */
    public static final VertexFormat BLOCK = new VertexFormat("Position", "Color", "UV0", "UV2", "Normal");
    public static final VertexFormat NEW_ENTITY = new VertexFormat("Position", "Color", "UV0", "UV1", "UV2", "Normal");
    public static final VertexFormat POSITION_TEX = new VertexFormat("Position", "UV0");
    public static final VertexFormat POSITION_COLOR_LIGHTMAP = new VertexFormat("Position", "Color", "UV2");
    public static final VertexFormat POSITION_COLOR_TEX_LIGHTMAP = new VertexFormat("Position", "Color", "UV0", "UV2");
}
