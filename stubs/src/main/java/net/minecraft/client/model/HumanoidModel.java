// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel: arms posed by their ArmPose, NeoForge's arm pose transformer included.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.*;
import net.neoforged.neoforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public ArmPose leftArmPose = ArmPose.EMPTY;
    public ArmPose rightArmPose = ArmPose.EMPTY;

    public HumanoidModel(ModelPart root) {
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
    }

    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        for (HumanoidArm side : HumanoidArm.values()) {
            ModelPart arm = side == HumanoidArm.RIGHT ? rightArm : leftArm;
            ArmPose pose = side == HumanoidArm.RIGHT ? rightArmPose : leftArmPose;
            // Only ITEM bends the arm, to a fixed -π/10, while Minecraft starts from the walking
            // swing, halves it and then subtracts π/10.
            arm.xRot = pose == ArmPose.ITEM ? -(float) Math.PI / 10F : 0.0F;
            arm.yRot = 0.0F;
            arm.zRot = 0.0F;
            if (pose.forgeArmPose != null) pose.forgeArmPose.applyTransform(this, entity, side);
        }
    }

    public enum ArmPose {
        EMPTY(false),
        ITEM(false);

        private final boolean twoHanded;
        private final IArmPoseTransformer forgeArmPose;

        ArmPose(boolean twoHanded) {
            this(twoHanded, null);
        }

        ArmPose(boolean twoHanded, IArmPoseTransformer forgeArmPose) {
            this.twoHanded = twoHanded;
            this.forgeArmPose = forgeArmPose;
        }
    }
}
