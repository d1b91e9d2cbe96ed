/*
 * Draws a Whispering Anchor as a block entity, but only while anchors are configured static. The
 * chain and body are drawn through AnchorModelRenderer at fixed offsets and lit at the resting
 * centre of mass. A custom name adds a camera-facing name tag. renderNameTag places the tag in the
 * block's local pose space but checks its range in world space through SubLevelHandler.
 */
package net.peltevia.whisperinganchors.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.peltevia.whisperinganchors.client.renderer.AnchorModelRenderer;
import net.peltevia.whisperinganchors.common.core.ModConfigs;
import net.peltevia.whisperinganchors.common.integration.SubLevelHandler;
import net.peltevia.whisperinganchors.common.world.block.AnchorIdentity;
import net.peltevia.whisperinganchors.common.world.block.WhisperingAnchorBlock;
import net.peltevia.whisperinganchors.common.world.blockentity.WhisperingAnchorBlockEntity;
import net.peltevia.whisperinganchors.common.world.entity.AnchorEntity;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class WhisperingAnchorRenderer implements BlockEntityRenderer<WhisperingAnchorBlockEntity> {
    /**
     * Squared so it compares directly with distanceToSqr without a square root: 64 blocks gives
     * 4096.
     */
    private static final double NAME_TAG_RANGE_SQ = 64.0 * 64.0;
    private static final double NAME_TAG_LIFT = 0.5;
    private static final float NAME_TAG_SCALE = 0.025F;
    // Translucent white used for the see-through pass of the name.
    private static final int NAME_TAG_SEE_THROUGH_COLOR = 0x20FFFFFF;

    private final Font font;
    private final EntityRenderDispatcher entityRenderer;

    public WhisperingAnchorRenderer(BlockEntityRendererProvider.Context context) {
        this.font = context.getFont();
        this.entityRenderer = context.getEntityRenderer();
    }

    @Override
    public void render(WhisperingAnchorBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Level level = blockEntity.getLevel();
        if (level == null || !ModConfigs.areAnchorsStatic()) {
            return;
        }

        BlockPos blockPos = blockEntity.getBlockPos();
        Vec3 centreOfMass = AnchorEntity.getRestingCentreOfMass(blockPos);
        // Light is sampled at the block holding the resting centre of mass, not at the block
        // entity's own position.
        int lightColor = LevelRenderer.getLightColor(level, BlockPos.containing(centreOfMass));
        // Passes false where the swinging entity renderer passes true for the crack lookup.
        int crackLevel = AnchorModelRenderer.getDestroyStage(blockPos, false);
        float facingYaw = blockEntity.getBlockState().getValue(WhisperingAnchorBlock.FACING).toYRot();

        // The chain hangs from 11/16 of a block up, and the body sits 2/16 lower, at 0.5625.
        double baseY = 0.6875D;

        poseStack.pushPose();
        poseStack.translate(0.5D, baseY, 0.5D);
        AnchorModelRenderer.renderChain(poseStack, bufferSource, lightColor, crackLevel);
        poseStack.popPose();

        poseStack.pushPose();
        poseStack.translate(0.5D, baseY - 0.125D, 0.5D);
        AnchorModelRenderer.renderBody(poseStack, bufferSource, lightColor, crackLevel, facingYaw);
        poseStack.popPose();

        Component name = blockEntity.getCustomName();
        if (name != null) {
            renderNameTag(level, AnchorIdentity.colorName(name, blockEntity.getColor()), centreOfMass, blockPos, partialTick, poseStack, bufferSource, lightColor);
        }
    }

    private void renderNameTag(
            Level level,
            Component displayName,
            Vec3 centreOfMass,
            BlockPos blockPos,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int lightColor
    ) {
        Vec3 nameTagPos = centreOfMass.add(0.0D, AnchorEntity.BODY_TOP + NAME_TAG_LIFT, 0.0D);

        Camera camera = this.entityRenderer.camera;
        // Range is measured to the centre of mass after conversion to world coordinates, matching
        // the camera's space.
        if (camera == null || camera.getPosition().distanceToSqr(SubLevelHandler.INSTANCE.toWorldPosition(level, centreOfMass)) > NAME_TAG_RANGE_SQ) {
            return;
        }

        poseStack.pushPose();

        // The pose stack starts at the block's corner, so the tag's absolute position becomes an
        // offset from blockPos.
        poseStack.translate(
                nameTagPos.x - blockPos.getX(),
                nameTagPos.y - blockPos.getY(),
                nameTagPos.z - blockPos.getZ()
        );

        // Undoes the block's render orientation first and then applies the camera's, so the text
        // faces the camera whatever rotation the surrounding pose carries.
        poseStack.mulPose(SubLevelHandler.INSTANCE.getRenderOrientation(blockPos, partialTick).conjugate());
        poseStack.mulPose(this.entityRenderer.cameraOrientation());
        // The negative Y scale flips the font's downward Y axis so text reads upright.
        poseStack.scale(NAME_TAG_SCALE, -NAME_TAG_SCALE, NAME_TAG_SCALE);

        Matrix4f pose = poseStack.last().pose();
        // Opacity goes into the alpha byte: 0.25 gives int 63, so 0x3F000000.
        int backgroundColor = (int) (Minecraft.getInstance().options.getBackgroundOpacity(0.25F) * 255.0F) << 24;
        // Integer division centres the text on x = 0; a width of 41 yields -20.
        float xOffset = -this.font.width(displayName) / 2;

        // The see-through pass with background shows a faint tag through blocks; the normal pass
        // then draws opaque white text where visible.
        this.font.drawInBatch(displayName, xOffset, 0.0F, NAME_TAG_SEE_THROUGH_COLOR, false, pose, bufferSource, Font.DisplayMode.SEE_THROUGH, backgroundColor, lightColor);
        this.font.drawInBatch(displayName, xOffset, 0.0F, 0xFFFFFFFF, false, pose, bufferSource, Font.DisplayMode.NORMAL, 0, lightColor);

        poseStack.popPose();
    }

    @Override
    public AABB getRenderBoundingBox(WhisperingAnchorBlockEntity blockEntity) {
        BlockPos blockPos = blockEntity.getBlockPos();
        // Spans a one-wide column from two blocks below to one above, four blocks tall, so the
        // parts drawn below the block are not culled early.
        return AABB.encapsulatingFullBlocks(
                blockPos.below(2),
                blockPos.above()
        );
    }
}
