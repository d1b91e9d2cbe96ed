/*
 * Draws the swinging anchor entity. renderSwing places the chain at the suspension point and the
 * body at the shackle position. Each part is rotated by its interpolated swing angles and drawn
 * through AnchorModelRenderer. render then hands over to the base renderer.
 */
package net.peltevia.whisperinganchors.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.peltevia.whisperinganchors.client.renderer.AnchorModelRenderer;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.phys.Vec3;

public class AnchorEntityRenderer extends EntityRenderer<AnchorEntity> {
    public AnchorEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(AnchorEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Interpolated position; renderSwing expresses its offsets relative to it, since the pose
        // stack already sits at this point.
        Vec3 origin = entity.getPosition(partialTick);
        // The true flag counts cracks on the top block too; the lookup is keyed on the bound block
        // position.
        int crackLevel = AnchorModelRenderer.getDestroyStage(entity.getBoundPos(), true);

        renderSwing(entity, origin, entity.getFacingYaw(), partialTick, poseStack, bufferSource, packedLight, crackLevel);

        // The base renderer adds the name tag when it should show.
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    public static void renderSwing(
            AnchorEntity entity,
            Vec3 origin,
            float facingYaw,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int crackLevel
    ) {
        // Chain angles are interpolated for the partial tick and also feed getShacklePos, so the
        // body's placement follows the chain's current swing.
        float chainX = entity.getChainX(partialTick);
        float chainZ = entity.getChainZ(partialTick);

        Vec3 chainTranslation = entity.getSuspensionPoint().subtract(origin);
        Vec3 bodyTranslation = entity.getShacklePos(chainX, chainZ).subtract(origin);

        poseStack.pushPose();
        poseStack.translate(chainTranslation.x, chainTranslation.y, chainTranslation.z);
        // Rotates by chainX about +Z and by -chainZ about +X; the body below uses its own
        // interpolated angles in the same pattern.
        poseStack.mulPose(Axis.ZP.rotation(chainX));
        poseStack.mulPose(Axis.XP.rotation(-chainZ));
        AnchorModelRenderer.renderChain(poseStack, bufferSource, packedLight, crackLevel);
        poseStack.popPose();

        poseStack.pushPose();
        poseStack.translate(bodyTranslation.x, bodyTranslation.y, bodyTranslation.z);
        poseStack.mulPose(Axis.ZP.rotation(entity.getBodyX(partialTick)));
        poseStack.mulPose(Axis.XP.rotation(-entity.getBodyZ(partialTick)));
        AnchorModelRenderer.renderBody(poseStack, bufferSource, packedLight, crackLevel, facingYaw);
        poseStack.popPose();
    }

    @Override
    public ResourceLocation getTextureLocation(AnchorEntity entity) {
        return InventoryMenu.BLOCK_ATLAS;
    }
}
