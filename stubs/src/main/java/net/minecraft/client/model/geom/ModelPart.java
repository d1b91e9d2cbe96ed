// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart: a posed part with named children.
package net.minecraft.client.model.geom;

import java.util.Map;

public final class ModelPart {
    public float xRot, yRot, zRot;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    /**
     * A missing child gives null here, unlike Minecraft, which throws.
     */
    public ModelPart getChild(String name) { return children.get(name); }
}
