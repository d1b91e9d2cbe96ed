/*
 * Declares two block tag keys in the mod namespace, with membership coming from tag data.
 * TRAVERSAL_TOWER_FLOORS is passed as the last argument to the traversal tower structure in
 * ModStructures.
 */
package net.peltevia.whisperinganchors.common.core.tag;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class ModBlockTags {

    public static final TagKey<Block> UNSAFE_TELEPORTS = create("unsafe_teleports");

    public static final TagKey<Block> TRAVERSAL_TOWER_FLOORS = create("traversal_tower_floors");

    private static TagKey<Block> create(String path) {
        return TagKey.create(Registries.BLOCK, WhisperingAnchors.modLoc(path));
    }

}
