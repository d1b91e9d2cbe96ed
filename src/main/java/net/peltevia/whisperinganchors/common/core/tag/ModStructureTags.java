/*
 * Declares the structure tag key on_traversal_tower_maps in the mod namespace. create scopes it to
 * the structure registry, and its member structures come from tag data.
 */
package net.peltevia.whisperinganchors.common.core.tag;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ModStructureTags {

    public static final TagKey<Structure> ON_TRAVERSAL_TOWER_MAPS = create("on_traversal_tower_maps");

    private static TagKey<Structure> create(String key) {
        return TagKey.create(Registries.STRUCTURE, WhisperingAnchors.modLoc(key));
    }

}
