// Stand-in for Minecraft's net.minecraft.client.resources.model.Material.
package net.minecraft.client.resources.model;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public record Material(ResourceLocation atlasLocation, ResourceLocation texture) {
    public TextureAtlasSprite sprite() { return Minecraft.getInstance().getTextureAtlas(atlasLocation).apply(texture); }
}
