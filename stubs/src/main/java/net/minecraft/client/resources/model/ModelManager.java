// Stand-in for Minecraft's net.minecraft.client.resources.model.ModelManager: holds the baked models and the texture atlases.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.RenderTypeGroup;

public class ModelManager {
    private final Map<ResourceLocation, TextureAtlas> atlases = new HashMap<>();
    private final Map<ModelResourceLocation, BakedModel> bakedRegistry = new HashMap<>();
    private BakedModel missingModel;
    public TextureAtlas getAtlas(ResourceLocation location) { return atlases.computeIfAbsent(location, TextureAtlas::new); }

    public BakedModel getModel(ModelResourceLocation location) {
        BakedModel model = bakedRegistry.get(location);
        return model != null ? model : getMissingModel();
    }

    public BakedModel getMissingModel() {
        if (missingModel == null) {
            missingModel = new SimpleBakedModel(List.of(), Map.of(), false, false, false,
                    getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(MissingTextureAtlasSprite.getLocation()),
                    ItemTransforms.NO_TRANSFORMS, ItemOverrides.EMPTY, RenderTypeGroup.EMPTY);
        }
        return missingModel;
    }

    public Map<ModelResourceLocation, BakedModel> getModels() { return bakedRegistry; }
}
