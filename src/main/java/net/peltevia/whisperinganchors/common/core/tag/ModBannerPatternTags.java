/*
 * Declares the banner pattern tag key pattern_item/anchor in the mod namespace. create scopes it
 * to the banner pattern registry, and its members come from tag data.
 */
package net.peltevia.whisperinganchors.common.core.tag;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;

public class ModBannerPatternTags {

    public static final TagKey<BannerPattern> PATTERN_ITEM_ANCHOR = create("pattern_item/anchor");

    private static TagKey<BannerPattern> create(String key) {
        return TagKey.create(Registries.BANNER_PATTERN, WhisperingAnchors.modLoc(key));
    }

}
