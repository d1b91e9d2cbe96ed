// Stand-in for Minecraft's net.minecraft.client.renderer.block.ModelBlockRenderer: emits a model's quads, each side then the unculled ones.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model, float red, float green, float blue,
                            int packedLight, int packedOverlay, ModelData modelData, RenderType renderType) {
        RandomSource random = RandomSource.create();
        for (int i = 0; i <= 6; i++) {
            random.setSeed(42L);
            for (BakedQuad quad : model.getQuads(state, i < 6 ? Direction.values()[i] : null, random, modelData, renderType)) {
                float r = quad.isTinted() ? Mth.clamp(red, 0, 1) : 1, g = quad.isTinted() ? Mth.clamp(green, 0, 1) : 1, b = quad.isTinted() ? Mth.clamp(blue, 0, 1) : 1;
                consumer.putBulkData(pose, quad, r, g, b, 1, packedLight, packedOverlay, true);
            }
        }
    }
}
