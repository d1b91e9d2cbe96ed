/*
 * Builds entity type tag keys with an explicit namespace, so the nested Integration class can name
 * tags under the "sable" namespace instead of this mod's own.
 */
package net.peltevia.whisperinganchors.common.core.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class ModEntityTypeTags {

    /**
     * Unlike the other tag holders, this skips WhisperingAnchors.modLoc and takes namespace and
     * path separately.
     */
    private static TagKey<EntityType<?>> create(String namespace, String name) {
        return TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(namespace, name));
    }

    public static class Integration {
        public static final TagKey<EntityType<?>> SABLE_RETAIN_IN_SUB_LEVEL = ModEntityTypeTags.create("sable", "retain_in_sub_level");
        public static final TagKey<EntityType<?>> SABLE_DESTROY_WITH_SUB_LEVEL = ModEntityTypeTags.create("sable", "destroy_with_sub_level");
    }

}
