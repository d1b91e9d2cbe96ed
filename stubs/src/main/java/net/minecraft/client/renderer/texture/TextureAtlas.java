// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureAtlas: sprites laid out in one row, the missing sprite first.
package net.minecraft.client.renderer.texture;

import java.util.*;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation LOCATION_BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final ResourceLocation LOCATION_PARTICLES = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
    private final ResourceLocation location;
    private final Map<ResourceLocation, TextureAtlasSprite> texturesByName = new HashMap<>();

    public TextureAtlas(ResourceLocation location) {
        this.location = location;
        // Holds the missing sprite from construction; Minecraft's atlas has no sprites until
        // uploaded.
        upload(List.of());
    }

    public ResourceLocation location() { return location; }

    public void upload(List<SpriteContents> sprites) {
        List<SpriteContents> all = new ArrayList<>();
        all.add(new SpriteContents(MissingTextureAtlasSprite.getLocation(), 16, 16));
        all.addAll(sprites);
        int w = 0, h = 0;
        for (SpriteContents s : all) {
            w += s.width();
            h = Math.max(h, s.height());
        }
        texturesByName.clear();
        int x = 0;
        for (SpriteContents s : all) {
            texturesByName.put(s.name(), new TextureAtlasSprite(location, s, w, h, x, 0));
            x += s.width();
        }
    }

    public TextureAtlasSprite getSprite(ResourceLocation name) {
        TextureAtlasSprite s = texturesByName.get(name);
        return s != null ? s : texturesByName.get(MissingTextureAtlasSprite.getLocation());
    }
}
