// Stand-in for NeoForge's net.neoforged.neoforge.common.Tags (only the common tags the mod names).
package net.neoforged.neoforge.common;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

public class Tags {
    private static <T> TagKey<T> tag(ResourceKey<? extends Registry<T>> registry, String name) {
        return TagKey.create(registry, ResourceLocation.fromNamespaceAndPath("c", name));
    }

    public static class Blocks {
        public static final TagKey<Block> RELOCATION_NOT_SUPPORTED = tag(Registries.BLOCK, "relocation_not_supported");
    }

    public static class EntityTypes {
        public static final TagKey<EntityType<?>> CAPTURING_NOT_SUPPORTED = tag(Registries.ENTITY_TYPE, "capturing_not_supported");
        public static final TagKey<EntityType<?>> TELEPORTING_NOT_SUPPORTED = tag(Registries.ENTITY_TYPE, "teleporting_not_supported");
    }

    public static class DamageTypes {
        public static final TagKey<DamageType> IS_PHYSICAL = tag(Registries.DAMAGE_TYPE, "is_physical");
    }
}
