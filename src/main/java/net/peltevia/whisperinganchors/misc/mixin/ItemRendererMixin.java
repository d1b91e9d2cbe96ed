/*
 * Draws the Harkening Bell's overlay as part of ItemRenderer.render, in every display context.
 * BellOverlay.render is called after the item model has been drawn but before the method pops its
 * pose. It gets the same pose stack, buffer source, light and overlay, so the overlay's vertices
 * sit in the item's transformed space.
 */
package net.peltevia.whisperinganchors.misc.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.peltevia.whisperinganchors.client.renderer.BellOverlay;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the Harkening Bell's overlay over the bell, in the item's own pose, once the item is drawn.
 */
@Mixin(ItemRenderer.class)
public class ItemRendererMixin {
    /**
     * Injecting at the INVOKE of popPose runs the callback before the pop, while the display
     * transform for the item model is still on the stack.
     */
    @Inject(method = "render", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;popPose()V"))
    private void whispering_anchors$renderBellOverlay(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay, BakedModel model, CallbackInfo ci) {
        // Every rendered stack reaches this call, because the injection itself does no filtering
        // by item.
        BellOverlay.render(stack, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
