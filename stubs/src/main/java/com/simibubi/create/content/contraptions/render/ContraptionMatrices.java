// Stand-in for Create's com.simibubi.create.content.contraptions.render.ContraptionMatrices: the pose stacks a contraption is drawn with.
package com.simibubi.create.content.contraptions.render;

import com.mojang.blaze3d.vertex.PoseStack;

public class ContraptionMatrices {
    private final PoseStack viewProjection = new PoseStack();
    private final PoseStack model = new PoseStack();

    public PoseStack getViewProjection() {
        return viewProjection;
    }

    public PoseStack getModel() {
        return model;
    }

    public static void transform(PoseStack poseStack, PoseStack transform) {
        poseStack.last().pose().mul(transform.last().pose());
        poseStack.last().normal().mul(transform.last().normal());
    }
}
