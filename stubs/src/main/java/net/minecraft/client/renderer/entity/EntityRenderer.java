// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer: the base draws the name tag.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    private final Font font;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.entityRenderDispatcher = context.getEntityRenderDispatcher();
        this.font = context.getFont();
    }

    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        if (shouldShowName(entity)) renderNameTag(entity, entity.getDisplayName(), poseStack, buffers, packedLight, partialTick);
    }

    protected boolean shouldShowName(T entity) {
        return entity.getCustomName() != null && (entity.isCustomNameVisible() || entity == entityRenderDispatcher.crosshairPickEntity);
    }

    protected void renderNameTag(T entity, Component name, PoseStack poseStack, MultiBufferSource buffers, int packedLight, float partialTick) {
        if (entityRenderDispatcher.distanceToSqr(entity) > 4096.0) return;
        poseStack.pushPose();
        // Puts the tag 0.5 above the bounding box; Minecraft starts from the entity's name-tag
        // attachment point, then adds 0.5.
        poseStack.translate(0.0F, entity.getBbHeight() + 0.5F, 0.0F);
        poseStack.mulPose(entityRenderDispatcher.cameraOrientation());
        poseStack.scale(0.025F, -0.025F, 0.025F);
        Matrix4f pose = poseStack.last().pose();
        int background = (int) (Minecraft.getInstance().options.getBackgroundOpacity(0.25F) * 255.0F) << 24;
        float x = -font.width(name) / 2.0F;
        boolean discrete = entity.isShiftKeyDown();
        font.drawInBatch(name, x, 0, 0x20FFFFFF, false, pose, buffers, discrete ? Font.DisplayMode.NORMAL : Font.DisplayMode.SEE_THROUGH, background, packedLight);
        if (!discrete) font.drawInBatch(name, x, 0, -1, false, pose, buffers, Font.DisplayMode.NORMAL, 0, packedLight);
        poseStack.popPose();
    }

    public abstract ResourceLocation getTextureLocation(T entity);
}
