// Stand-in for NeoForge's net.neoforged.neoforge.client.model.generators.ConfiguredModel.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.data.DataJson;

/**
 * Keeps only the model; NeoForge's also carries rotations, uvlock and weight.
 */
public record ConfiguredModel(ModelFile model) implements DataJson.Writable {
    public static Builder<?> builder() { return new Builder<>(); }
    public Object json() { return DataJson.obj("model", model.getLocation()); }

    public static class Builder<T> {
        private ModelFile model;

        public Builder<T> modelFile(ModelFile model) { this.model = model; return this; }

        public ConfiguredModel[] build() {
            return new ConfiguredModel[] {new ConfiguredModel(model)};
        }
    }
}
