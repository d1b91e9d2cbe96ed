// Stand-in for Minecraft's net.minecraft.client.renderer.Sheets.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;

public class Sheets {
    public static RenderType cutoutBlockSheet() { return RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS); }
}
