package net.peltevia.whisperinganchors.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.SheetedDecalTextureGenerator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import java.util.SortedSet;

import net.peltevia.whisperinganchors.client.WhisperingAnchorsClient;
import net.peltevia.whisperinganchors.client.model.AnchorRenderSettings;
import net.peltevia.whisperinganchors.common.world.block.AnchorPart;
import net.peltevia.whisperinganchors.misc.mixin.accessor.LevelRendererAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.BlockDestructionProgress;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.client.model.data.ModelData;

/**
 * Draws the anchor's baked models under a pose stack, with the level's breaking
 * progress drawn over them as cracks.
 *
 * <p>Breaking progress is read across all of the anchor's parts, so every part
 * shows the same crack stage from {@link #getDestroyStage}.</p>
 */
public class AnchorModelRenderer {

    /** What {@link #getDestroyStage} reports when nothing is being broken. */
    public static final int INTACT = -1;

    /**
     * Holds only static helpers and is never created.
     */
    private AnchorModelRenderer() {
    }

    /**
     * Draws the chain as enough stacked links to cover its height, hanging down
     * from the chain pivot.
     */
    public static void renderChain(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int destroyStage) {
        AnchorRenderSettings offsets = AnchorRenderSettings.current();
        BakedModel link = getModel(WhisperingAnchorsClient.ANCHOR_CHAIN_MODEL);

        // Enough links to cover 0.125 blocks: at a spacing of 0.05 that is ceil(2.5) = 3 links.
        // The result is always at least 1, however large the spacing.
        int links = Math.max(1, Mth.ceil(0.125 / offsets.chainLinkSpacing()));
        for (int i = 0; i < links; i++) {
            poseStack.pushPose();
            // Each link hangs one spacing further below the pivot; the -0.5 on x and z centres the
            // model's 0..1 block space on the origin.
            poseStack.translate(-0.5, -offsets.chainPivot() - i * offsets.chainLinkSpacing(), -0.5);
            renderModel(link, poseStack, bufferSource, packedLight, destroyStage);
            poseStack.popPose();
        }
    }

    /**
     * Draws the anchor body turned by the given yaw, hanging from the shackle
     * height.
     */
    public static void renderBody(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int destroyStage, float facingYaw) {
        poseStack.pushPose();
        // Yaw is negated before rotating about +Y so the body turns to match the given facing.
        poseStack.mulPose(Axis.YP.rotationDegrees(-facingYaw));
        poseStack.translate(-0.5, -AnchorRenderSettings.current().shackleHeight(), -0.5);
        renderModel(getModel(WhisperingAnchorsClient.ANCHOR_BODY_MODEL), poseStack, bufferSource, packedLight, destroyStage);
        poseStack.popPose();
    }

    /**
     * Looks up how broken anything in an anchor's column is, from Minecraft's
     * own breaking overlays — vanilla's crack textures are 0..9, {@link #INTACT}
     * when nothing is being broken.
     *
     * @param top         the anchor's top block
     * @param includeTop  whether the top itself counts
     */
    public static int getDestroyStage(BlockPos top, boolean includeTop) {
        Long2ObjectMap<SortedSet<BlockDestructionProgress>> destruction = ((LevelRendererAccessor) Minecraft.getInstance().levelRenderer)
                .whispering_anchors$getDestructionProgress();
        // No block in the level is being broken, so the per-part lookups can be skipped.
        if (destruction.isEmpty()) {
            return INTACT;
        }
        int stage = INTACT;
        for (AnchorPart part : AnchorPart.values()) {
            // With includeTop false, cracks on the top block are ignored for this call.
            if (!includeTop && part == AnchorPart.TOP) {
                continue;
            }
            // Destruction progress is keyed by the packed long of each block position, so every
            // part is looked up at its offset below the top.
            SortedSet<BlockDestructionProgress> progress = destruction.get(top.below(part.offsetFromTop()).asLong());
            if (progress != null && !progress.isEmpty()) {
                // The set is sorted by progress, so the last entry is the furthest along.
                stage = Math.max(stage, progress.last().getProgress());
            }
        }
        return stage;
    }

    private static BakedModel getModel(ModelResourceLocation location) {
        return Minecraft.getInstance().getModelManager().getModel(location);
    }

    private static void renderModel(BakedModel model, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int destroyStage) {
        ModelBlockRenderer renderer = Minecraft.getInstance().getBlockRenderer().getModelRenderer();
        renderer.renderModel(poseStack.last(), bufferSource.getBuffer(Sheets.cutoutBlockSheet()), null, model, 1.0F, 1.0F, 1.0F, packedLight, OverlayTexture.NO_OVERLAY, ModelData.EMPTY, RenderType.cutout());
        // The crack pass draws the same model a second time into the crumbling buffer, using the
        // stage to pick one of DESTROY_TYPES; the stage must be 0..9 or INTACT.
        if (destroyStage != INTACT) {
            VertexConsumer cracks = new SheetedDecalTextureGenerator(
                    Minecraft.getInstance().renderBuffers().crumblingBufferSource().getBuffer(ModelBakery.DESTROY_TYPES.get(destroyStage)),
                    poseStack.last(), 1.0F);
            renderer.renderModel(poseStack.last(), cracks, null, model, 1.0F, 1.0F, 1.0F, packedLight, OverlayTexture.NO_OVERLAY, ModelData.EMPTY, null);
        }
    }
}
