// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.ItemModelBuilder.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.*;
import net.minecraft.data.DataJson;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ItemModelBuilder extends ModelBuilder<ItemModelBuilder> {
    protected final List<OverrideBuilder> overrides = new ArrayList<>();

    public ItemModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) { super(outputLocation, existingFileHelper); }

    public OverrideBuilder override() {
        OverrideBuilder b = new OverrideBuilder();
        overrides.add(b);
        return b;
    }

    public JsonObject toJson() {
        JsonObject o = super.toJson();
        if (!overrides.isEmpty()) o.add("overrides", DataJson.of(overrides));
        return o;
    }

    public class OverrideBuilder implements DataJson.Writable {
        private ModelFile model;
        private final Map<String, Float> predicates = new LinkedHashMap<>();

        public OverrideBuilder model(ModelFile model) {
            model.assertExistence();
            this.model = model;
            return this;
        }

        public OverrideBuilder predicate(ResourceLocation key, float value) { predicates.put(key.toString(), value); return this; }
        public ItemModelBuilder end() { return ItemModelBuilder.this; }
        public Object json() { return DataJson.obj("predicate", predicates, "model", model.getLocation()); }
    }
}
