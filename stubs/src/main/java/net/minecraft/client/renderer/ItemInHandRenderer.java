// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer: draws a held item through the item renderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;

public class ItemInHandRenderer {
    /**
     * Ignores entity, which Minecraft passes, with its level, on to the item renderer.
     */
    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffers, int light) {
        ItemRenderer items = Minecraft.getInstance().getItemRenderer();
        items.render(stack, context, leftHand, poseStack, buffers, light, OverlayTexture.NO_OVERLAY, items.getModel(stack));
    }
}
