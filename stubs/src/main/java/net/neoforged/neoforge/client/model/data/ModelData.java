// Stand-in for NeoForge's net.neoforged.neoforge.client.model.data.ModelData.
package net.neoforged.neoforge.client.model.data;

/**
 * Holds no data, unlike NeoForge's keyed ModelData.
 */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
