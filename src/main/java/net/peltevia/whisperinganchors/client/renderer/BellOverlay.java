package net.peltevia.whisperinganchors.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import javax.annotation.Nullable;

import net.peltevia.whisperinganchors.WhisperingAnchors;
import net.peltevia.whisperinganchors.common.core.ModDataComponents;
import net.peltevia.whisperinganchors.common.core.ModItems;
import net.peltevia.whisperinganchors.common.world.item.component.AnchorAttunement;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.util.FastColor;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

/**
 * The coloured overlay drawn on a Harkening Bell, tinted with the colour of the
 * anchor it is attuned to.
 */
public class BellOverlay {

    /** The overlay's model. */
    public static final ModelResourceLocation MODEL = ModelResourceLocation.standalone(
            WhisperingAnchors.modLoc("item/harkening_bell_overlay"));

    /**
     * How it is drawn: a translucent, lit entity-style render type on the block
     * atlas.
     */
    public static final RenderType RENDER_TYPE = RenderType.create(
            "whispering_anchors_bell_overlay",
            DefaultVertexFormat.NEW_ENTITY,
            VertexFormat.Mode.QUADS,
            1536,
            true,
            true,
            RenderType.CompositeState.builder()
                    .setShaderState(RenderStateShard.RENDERTYPE_ENTITY_TRANSLUCENT_CULL_SHADER)
                    .setTextureState(new RenderStateShard.TextureStateShard(InventoryMenu.BLOCK_ATLAS, false, false))
                    .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                    .setLightmapState(RenderStateShard.LIGHTMAP)
                    .setOverlayState(RenderStateShard.OVERLAY)
                    .createCompositeState(true));

    /** The fixed seed the model's quads are fetched with. */
    private static final long QUAD_SEED = 42L;

    /**
     * Draws the overlay in the attuned anchor's colour, if {@code stack} is a
     * Harkening Bell attuned to an anchor that has a colour.
     */
    public static void render(ItemStack stack, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Any other item returns without drawing.
        if (!stack.is(ModItems.HARKENING_BELL)) {
            return;
        }
        AnchorAttunement attunement = stack.get(ModDataComponents.ANCHOR_ATTUNEMENT);
        // An unattuned bell, or an anchor with no colour, draws nothing.
        if (attunement == null || attunement.anchorColor().isEmpty()) {
            return;
        }
        int rgb = attunement.anchorColor().get().getTextureDiffuseColor();
        // The dye's packed colour is split into channels between 0 and 1 to tint the quads.
        float red = FastColor.ARGB32.red(rgb) / 255.0F;
        float green = FastColor.ARGB32.green(rgb) / 255.0F;
        float blue = FastColor.ARGB32.blue(rgb) / 255.0F;

        BakedModel model = Minecraft.getInstance().getModelManager().getModel(MODEL);
        VertexConsumer consumer = bufferSource.getBuffer(RENDER_TYPE);
        PoseStack.Pose pose = poseStack.last();
        RandomSource random = RandomSource.create();

        // The quads of each side, then the unculled ones.
        for (Direction direction : Direction.values()) {
            random.setSeed(QUAD_SEED);
            putQuads(consumer, pose, model, direction, random, red, green, blue, packedLight, packedOverlay);
        }
        random.setSeed(QUAD_SEED);
        putQuads(consumer, pose, model, null, random, red, green, blue, packedLight, packedOverlay);
    }

    /**
     * Draws all quads of one side of the model in the given colour.
     */
    private static void putQuads(VertexConsumer consumer, PoseStack.Pose pose, BakedModel model, @Nullable Direction direction,
                                 RandomSource random, float red, float green, float blue, int packedLight, int packedOverlay) {
        // The null state asks the model for its quads with no block state behind them.
        for (BakedQuad quad : model.getQuads(null, direction, random)) {
            consumer.putBulkData(pose, quad, red, green, blue, 1.0F, packedLight, packedOverlay, true);
        }
    }
}
