// Stand-in for Minecraft's net.minecraft.client.renderer.entity.layers.ItemInHandLayer: draws what an entity holds in each hand.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class ItemInHandLayer<T extends LivingEntity> {
    private final ItemInHandRenderer itemInHandRenderer;

    public ItemInHandLayer(ItemInHandRenderer itemInHandRenderer) { this.itemInHandRenderer = itemInHandRenderer; }

    public void render(PoseStack poseStack, MultiBufferSource buffers, int light, T entity) {
        // Draws only the main hand, always as the right arm; Minecraft also draws the off hand and
        // honours the main arm.
        renderArmWithItem(entity, entity.getMainHandItem(), ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HumanoidArm.RIGHT, poseStack, buffers, light);
    }

    protected void renderArmWithItem(LivingEntity entity, ItemStack stack, ItemDisplayContext context, HumanoidArm arm, PoseStack poseStack, MultiBufferSource buffers, int light) {
        if (stack.isEmpty()) return;
        poseStack.pushPose();
        itemInHandRenderer.renderItem(entity, stack, context, arm == HumanoidArm.LEFT, poseStack, buffers, light);
        poseStack.popPose();
    }
}
