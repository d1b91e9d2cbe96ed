/*
 * Declares one damage type tag key in the mod namespace. create scopes the path to the damage type
 * registry, and which damage types belong comes from tag data.
 */
package net.peltevia.whisperinganchors.common.core.tag;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public class ModDamageTypeTags {

    public static final TagKey<DamageType> DOES_NOT_INTERRUPT_HARKENING = create("does_not_interrupt_harkening");

    private static TagKey<DamageType> create(String key) {
        return TagKey.create(Registries.DAMAGE_TYPE, WhisperingAnchors.modLoc(key));
    }

}
