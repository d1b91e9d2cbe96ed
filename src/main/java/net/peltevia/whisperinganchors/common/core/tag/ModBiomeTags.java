/*
 * Declares the biome tag that ModStructures uses to choose where the traversal tower may generate.
 * create scopes each path to the biome registry in the mod namespace.
 */
package net.peltevia.whisperinganchors.common.core.tag;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public class ModBiomeTags {

    public static final TagKey<Biome> HAS_TRAVERSAL_TOWER = create("has_structure/traversal_tower");

    private static TagKey<Biome> create(String path) {
        return TagKey.create(Registries.BIOME, WhisperingAnchors.modLoc(path));
    }

}
