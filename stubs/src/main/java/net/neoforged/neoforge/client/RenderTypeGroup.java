// Stand-in for NeoForge's net.neoforged.neoforge.client.RenderTypeGroup.
package net.neoforged.neoforge.client;

import net.minecraft.client.renderer.RenderType;

/**
 * Mixed null and non-null types are accepted here; NeoForge's record throws unless all three are
 * null or all are non-null.
 */
public record RenderTypeGroup(RenderType block, RenderType entity, RenderType entityFabulous) {
    public static final RenderTypeGroup EMPTY = new RenderTypeGroup(null, null, null);
}
