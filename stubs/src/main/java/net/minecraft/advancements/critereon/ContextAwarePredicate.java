// Stand-in for Minecraft's net.minecraft.advancements.critereon.ContextAwarePredicate (wraps one entity predicate).
package net.minecraft.advancements.critereon;

import net.minecraft.world.entity.Entity;

/**
 * Tests the entity directly; Minecraft's version tests a loot context.
 */
public record ContextAwarePredicate(EntityPredicate entity) {
    public boolean matches(Entity target) {
        return entity.matches(target);
    }
}
