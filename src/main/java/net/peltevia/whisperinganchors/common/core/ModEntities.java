/*
 * Registers the mod's one entity type, the anchor, in a deferred register under the
 * "whispering_anchors" namespace. Its hitbox and eye height come from constants on AnchorEntity,
 * and nothing reaches the game registry until register is called with the mod event bus.
 */
package net.peltevia.whisperinganchors.common.core;

import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Entity type registrations; the anchor's type is sized to its swinging body.
 */
public class ModEntities {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "whispering_anchors");

    /**
     * The builder runs only when the register fires, and build is given the same "anchor" id the
     * type is registered under.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AnchorEntity>> ANCHOR = ENTITY_TYPES.register(
            "anchor",
            () -> EntityType.Builder.<AnchorEntity>of(AnchorEntity::new, MobCategory.MISC)
                    .sized(AnchorEntity.BODY_WIDTH, AnchorEntity.BODY_HEIGHT)
                    .eyeHeight(AnchorEntity.EYE_HEIGHT)
                    .build("anchor")
    );

    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
