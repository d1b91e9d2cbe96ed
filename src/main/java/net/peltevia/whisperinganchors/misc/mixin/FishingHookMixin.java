/*
 * Changes where a fishing hook is held once it has caught an anchor entity. It does this by
 * wrapping each Entity.getY(double) call inside the hook's tick.
 */
package net.peltevia.whisperinganchors.misc.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.FishingHook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(FishingHook.class)
public class FishingHookMixin {

   @WrapOperation(
         method = "tick",
         at = @At(
               value = "INVOKE",
               target = "Lnet/minecraft/world/entity/Entity;getY(D)D"
         )
   )
   private double whispering_anchors$hookAnchorBody(Entity hookedIn, double pScale, Operation<Double> original) {
      // For an anchor the scale argument is ignored and the eye height is used. Any other hooked
      // entity goes through the original call unchanged.
      return hookedIn instanceof AnchorEntity ? hookedIn.getEyeY() : original.call(hookedIn, pScale);
   }
}
