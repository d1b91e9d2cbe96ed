// Stand-in for Minecraft's net.minecraft.client.resources.model.ModelManager: bakes JSON element models (unrotated), the missing one a cube; holds the atlases.
package net.minecraft.client.resources.model;

import com.google.gson.*;

import java.io.*;
import java.util.*;

import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.GsonHelper;
import net.neoforged.neoforge.client.RenderTypeGroup;

import org.joml.Vector3f;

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
            missingModel = bake(GsonHelper.parse(new StringReader("{elements:[{from:[0,0,0],to:[16,16,16],faces:{" + String.join(",",
                    List.of(Direction.values()).stream().map(d -> d + ":{texture:'" + MissingTextureAtlasSprite.getLocation() + "'}").toList()) + "}}]}")));
        }
        return missingModel;
    }

    public void bakeAll(Set<ModelResourceLocation> ids, ResourceManager resources) throws IOException {
        for (ModelResourceLocation id : ids) {
            var file = resources.getResource(id.id().withPath("models/" + id.id().getPath() + ".json"));
            if (file.isPresent()) bakedRegistry.put(id, bake(GsonHelper.parse(file.get().openAsReader())));
        }
    }

    private BakedModel bake(JsonObject json) {
        List<BakedQuad> quads = new ArrayList<>();
        for (JsonElement e : json.getAsJsonArray("elements")) {
            Map<Direction, BlockElementFace> faces = new EnumMap<>(Direction.class);
            // Cullface and tint index are dropped and UV rotation is zero; Minecraft reads all
            // three from the JSON.
            GsonHelper.getAsJsonObject(e.getAsJsonObject(), "faces").asMap().forEach((d, f) -> faces.put(Direction.byName(d), new BlockElementFace(null, -1,
                    GsonHelper.getAsString(f.getAsJsonObject(), "texture"), new BlockFaceUV(new Gson().fromJson(f.getAsJsonObject().get("uv"), float[].class), 0))));
            BlockElement element = new BlockElement(vector(e, "from"), vector(e, "to"), faces, null, true);
            element.faces.forEach((d, face) -> quads.add(new FaceBakery().bakeQuad(element.from, element.to, face, sprite(json, face.texture()), d, new ModelState() { }, null, true)));
        }
        // Every quad goes in the unculled list; Minecraft files faces with a cullface under that
        // direction.
        return new SimpleBakedModel(quads, Map.of(), true, true, true, sprite(json, "#particle"), ItemTransforms.NO_TRANSFORMS, ItemOverrides.EMPTY, RenderTypeGroup.EMPTY);
    }

    private static Vector3f vector(JsonElement element, String key) { return new Vector3f(new Gson().fromJson(element.getAsJsonObject().get(key), float[].class)); }

    private TextureAtlasSprite sprite(JsonObject json, String texture) {
        // References resolve only within this file, up to 8 hops; Minecraft also searches parent
        // models.
        for (int i = 0; i < 8 && texture != null && texture.startsWith("#") && json.has("textures"); i++) texture = GsonHelper.getAsString(json.getAsJsonObject("textures"), texture.substring(1), null);
        return getAtlas(TextureAtlas.LOCATION_BLOCKS).getSprite(texture == null || texture.startsWith("#") ? MissingTextureAtlasSprite.getLocation() : ResourceLocation.parse(texture));
    }

    public Map<ModelResourceLocation, BakedModel> getModels() { return bakedRegistry; }
}
