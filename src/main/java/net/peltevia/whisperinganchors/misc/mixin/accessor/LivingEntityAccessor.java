/*
 * Calls two private LivingEntity methods from outside the class: the fall-damage calculation and
 * the damage reduction after magic absorption.
 */
package net.peltevia.whisperinganchors.misc.mixin.accessor;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface LivingEntityAccessor {

    /**
     * Runs the entity's own fall-damage formula for the given distance and multiplier, returning
     * whole damage points.
     */
    @SuppressWarnings({"AddedMixinMembersNamePattern", "DataFlowIssue"})
    @Invoker("calculateFallDamage")
    int whispering_anchors$calculateFallDamage(float fallDistance, float damageMultiplier);

    @SuppressWarnings({"AddedMixinMembersNamePattern", "DataFlowIssue"})
    @Invoker("getDamageAfterMagicAbsorb")
    float whispering_anchors$getDamageAfterMagicAbsorb(DamageSource damageSource, float amount);
}
