// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.ModelBuilder.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.*;
import net.minecraft.data.DataJson;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

@SuppressWarnings("unchecked")
public class ModelBuilder<T extends ModelBuilder<T>> extends ModelFile {
    protected final ExistingFileHelper existingFileHelper;
    protected ModelFile parent;
    protected final Map<String, String> textures = new LinkedHashMap<>();
    protected final TransformsBuilder transforms = new TransformsBuilder();

    protected ModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation);
        this.existingFileHelper = existingFileHelper;
    }

    protected boolean exists() { return true; }

    public T parent(ModelFile parent) {
        parent.assertExistence();
        this.parent = parent;
        return (T) this;
    }

    public T texture(String key, ResourceLocation texture) {
        if (!existingFileHelper.exists(texture, ModelProvider.TEXTURE)) throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        textures.put(key, texture.toString());
        return (T) this;
    }

    public TransformsBuilder transforms() { return transforms; }

    /**
     * Only parent, textures and display transforms are written here; NeoForge's builder also emits
     * elements, ambient occlusion, GUI light, render type and custom loader data.
     */
    public JsonObject toJson() {
        return DataJson.obj("parent", parent == null ? null : parent.getLocation(), "textures", textures.isEmpty() ? null : textures,
                "display", transforms.map.isEmpty() ? null : transforms.map);
    }

    public class TransformsBuilder {
        private final Map<String, TransformVecBuilder> map = new LinkedHashMap<>();

        public TransformVecBuilder transform(ItemDisplayContext type) { return map.computeIfAbsent(type.getSerializedName(), k -> new TransformVecBuilder()); }
        public T end() { return (T) ModelBuilder.this; }

        public class TransformVecBuilder implements DataJson.Writable {
            private List<Float> translation, scale;

            /**
             * Only translation and uniform scale exist here; NeoForge's builder also offers
             * rotations and per-axis scale.
             */
            public TransformVecBuilder translation(float x, float y, float z) { translation = List.of(x, y, z); return this; }
            public TransformVecBuilder scale(float s) { scale = List.of(s, s, s); return this; }
            public TransformsBuilder end() { return TransformsBuilder.this; }
            public Object json() { return DataJson.obj("translation", translation, "scale", scale); }
        }
    }
}
