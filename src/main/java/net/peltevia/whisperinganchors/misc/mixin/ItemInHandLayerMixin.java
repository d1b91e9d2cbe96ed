/*
 * Applies the mod's use animation to an item held in a hand. The hook sits inside the held-item
 * layer, just before the item renderer draws the item. It hands the entity, stack, arm and live
 * pose stack to UseAnimationClientExtensions.transformHeldItem. Any change that method makes to
 * the current pose therefore moves the item drawn next, and the change is undone when the layer
 * pops its pose.
 */
package net.peltevia.whisperinganchors.misc.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.peltevia.whisperinganchors.client.extension.UseAnimationClientExtensions;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the third-person use animation to an item in hand just before it is drawn.
 */
@Mixin(ItemInHandLayer.class)
public class ItemInHandLayerMixin {
    /**
     * An INVOKE injection runs just before the targeted call. At that point the pose stack already
     * carries the layer's hand translation and rotations, and the item has not been drawn yet.
     */
    @Inject(method = "renderArmWithItem", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;renderItem"))
    private void whispering_anchors$transformHeldItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, CallbackInfo ci) {
        // Only the entity, stack, arm and pose stack are passed on; the context, buffer source and
        // light stay with the vanilla call that follows.
        UseAnimationClientExtensions.transformHeldItem(entity, stack, arm, poseStack);
    }
}
