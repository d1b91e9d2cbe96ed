// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlasSprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation atlasLocation;
    private final SpriteContents contents;
    private final float u0, u1, v0, v1;

    public TextureAtlasSprite(ResourceLocation atlasLocation, SpriteContents contents, int atlasWidth, int atlasHeight, int x, int y) {
        this.atlasLocation = atlasLocation;
        this.contents = contents;
        u0 = (float) x / atlasWidth;
        u1 = (float) (x + contents.width()) / atlasWidth;
        v0 = (float) y / atlasHeight;
        v1 = (float) (y + contents.height()) / atlasHeight;
    }

    public ResourceLocation atlasLocation() { return atlasLocation; }
    public SpriteContents contents() { return contents; }
    public float getU(float f) { return u0 + (u1 - u0) * f; }
    public float getV(float f) { return v0 + (v1 - v0) * f; }
}
