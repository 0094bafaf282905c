/*
 * Builds and animates the client-side mesh for the Creepy Crawly. createBodyLayer defines six
 * top-level parts, each an empty pivot whose rotated child boxes hold the geometry, and the
 * constructor picks those six parts out of the baked root by name. On each call m_6973_ sets the
 * parts' rotations and the body's height from limb swing, age and attack progress, and m_7695_
 * then draws the six parts. Every animated value is assigned afresh on each call, so poses never
 * build up; the only stored state is the body's rest height, read once at construction.
 */
package com.melroro;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Model for the Creepy Crawly entity, with walk, idle and attack animations.
 */
public class CreepyCrawlyModel extends EntityModel<CreepyCrawlyEntity> {

    /**
     * The renderer bakes this model's root from this key, so the definition from createBodyLayer
     * has to be registered under it for the constructor's part lookups to find anything.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath(PreviousPlayerMod.MODID, "creepy_crawly"), "main");

    /**
     * Each of these six parts is only a pivot, so rotating one turns all of its child boxes about
     * that pivot point.
     */
    private final ModelPart head;
    private final ModelPart leftArm;
    private final ModelPart legLeft;
    private final ModelPart legRight;
    private final ModelPart rightArm;
    private final ModelPart body;

    // Rest y pivot of the body – stored so the idle animation can offset it
    private final float bodyRestY;

    /**
     * Each name must match one given to a top-level part in createBodyLayer; the cube_r children
     * are not fetched because they move with their parents.
     */
    public CreepyCrawlyModel(ModelPart root) {
        this.head     = root.m_171324_("head");
        this.leftArm  = root.m_171324_("leftArm");
        this.legLeft  = root.m_171324_("legLeft");
        this.legRight = root.m_171324_("legRight");
        this.rightArm = root.m_171324_("rightArm");
        this.body     = root.m_171324_("body");

        // body pivot y is 7.25 (the pivot of the "body" group, not of cube_r10)
        this.bodyRestY = this.body.f_104201_;
    }

    // -------------------------------------------------------------------------
    // Layer definition
    // -------------------------------------------------------------------------

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.m_171576_();

        // head
        PartDefinition head = partDefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 3.0F, -1.0F));
        // Two boxes of the same size and position read different texture regions, one inflated by
        // 0.25 and one not, giving an outer layer just over the base head; the upper arm, upper
        // leg and body boxes repeat this pairing.
        head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -1.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.25F))
                .m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -1.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 2.0F, -6.0F, -0.0436F, 0.0F, 0.0F));

        // left arm
        PartDefinition leftArm = partDefinition.m_171599_("leftArm", CubeListBuilder.m_171558_(), PartPose.m_171419_(5.0F, 4.0F, 0.0F));
        leftArm.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171480_().m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.25F)).m_171555_(false)
                .m_171514_(32, 48).m_171480_().m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        leftArm.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(0, 66).m_171480_().m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 14.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(1.1F, 7.25F, 4.5F, -0.2182F, 0.0F, 0.0F));

        // left leg
        PartDefinition legLeft = partDefinition.m_171599_("legLeft", CubeListBuilder.m_171558_(), PartPose.m_171423_(2.25F, 13.0F, 10.25F, 0.0F, 0.2618F, 0.0F));
        // The legs sit 2.25 either side of centre and are yawed ±0.2618 rad; the right leg's pose
        // and child offsets are this one's with x, yaw and roll negated, so the two splay
        // symmetrically.
        legLeft.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171480_().m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 13.0F, 4.0F, new CubeDeformation(0.25F)).m_171555_(false)
                .m_171514_(16, 48).m_171480_().m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 13.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.1201F, 0.0F, 7.2791F, 0.3525F, 0.0297F, 0.0269F));
        legLeft.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(22, 70).m_171480_().m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.1201F, -5.0F, 0.0291F, 0.9599F, 0.0F, 0.0F));

        // right leg
        PartDefinition legRight = partDefinition.m_171599_("legRight", CubeListBuilder.m_171558_(), PartPose.m_171423_(-2.25F, 13.0F, 10.25F, 0.0F, -0.2618F, 0.0F));
        legRight.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(41, 67).m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 13.0F, 4.0F, new CubeDeformation(0.25F))
                .m_171514_(0, 16).m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 13.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.1201F, 0.0F, 7.2791F, 0.3525F, -0.0297F, -0.0269F));
        legRight.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(22, 70).m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-0.1201F, -5.0F, 0.0291F, 0.9599F, 0.0F, 0.0F));

        // right arm
        PartDefinition rightArm = partDefinition.m_171599_("rightArm", CubeListBuilder.m_171558_(), PartPose.m_171419_(-5.0F, 4.0F, 0.0F));
        rightArm.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(48, 48).m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 10.0F, 4.0F, new CubeDeformation(0.35F)), PartPose.m_171423_(-1.0F, 0.0F, 0.0F, 0.5236F, 0.0F, 0.0F));
        rightArm.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(0, 66).m_171488_(-2.0F, -0.5985F, -2.0746F, 4.0F, 14.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.1F, 7.25F, 4.5F, -0.2182F, 0.0F, 0.0F));

        // body
        PartDefinition body = partDefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 7.25F, 10.5F));
        // The 1.2217 rad turn about x, about 70 degrees, tips the 12-unit-tall torso box close to
        // horizontal.
        body.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(16, 32).m_171488_(-5.0F, -12.0F, -3.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.25F))
                .m_171514_(16, 16).m_171488_(-5.0F, -12.0F, -3.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, 0.0F, 0.0F, 1.2217F, 0.0F, 0.0F));

        // The 128 by 128 here is the texture size that every texture offset above is laid out
        // against.
        return LayerDefinition.m_171565_(meshDefinition, 128, 128);
    }

    // -------------------------------------------------------------------------
    // Animations
    // -------------------------------------------------------------------------

    @Override
    public void m_6973_(CreepyCrawlyEntity entity,
                        float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {

        // Head look
        this.head.f_104204_ = netHeadYaw  * ((float) Math.PI / 180F);
        // Head pitch is set here, then raised by the idle nod and lowered by the attack swing
        // below, so this plain assignment has to stay ahead of those adjustments or it would erase
        // them.
        this.head.f_104203_ = headPitch   * ((float) Math.PI / 180F);

        // Walk swing – legs pump front/back, arms mirror them
        float walkSpeed = 1.2f;
        // walkSpeed scales how fast limbSwing advances the cycle and walkDegree is the peak angle
        // in radians; both are multiplied by limbSwingAmount, so at 0 every limb's swing is 0.
        float walkDegree = 1.1f;

        this.legLeft.f_104203_  = Mth.m_14089_(limbSwing * walkSpeed) * walkDegree * limbSwingAmount;
        // The right leg's phase is the left's plus π, half of a 2π cycle.
        this.legRight.f_104203_ = Mth.m_14089_(limbSwing * walkSpeed + (float) Math.PI) * walkDegree * limbSwingAmount;

        // Arms swing opposite to the leg on the same side
        this.leftArm.f_104203_  = Mth.m_14089_(limbSwing * walkSpeed + (float) Math.PI) * walkDegree * limbSwingAmount;
        // The right arm reuses the left leg's phase and the left arm reuses the right leg's.
        this.rightArm.f_104203_ = Mth.m_14089_(limbSwing * walkSpeed) * walkDegree * limbSwingAmount;

        // Idle sway of body and head
        float idleFactor = 1.0f - Math.min(1.0f, limbSwingAmount * 2.0f); // fade out while walking
        // idleFactor is 1 at limbSwingAmount 0, 0.5 at 0.25 and 0 from 0.5 up, so the 0.4-unit
        // body bob and the 0.03 rad head nod fade out as walking speeds up.
        float idleSway = Mth.m_14031_(ageInTicks * 0.08f) * 0.4f * idleFactor;
        // Set from the stored rest height rather than added to the current y, so the bob stays
        // centred instead of drifting from frame to frame.
        this.body.f_104201_ = bodyRestY + idleSway;
        this.head.f_104203_ += Mth.m_14031_(ageInTicks * 0.05f) * 0.03f * idleFactor;

        // Attack swing for arms
        float attackProgress = entity.m_21324_(0.0F);
        // While attackProgress is 0 nothing is subtracted, and the arms keep only their walk
        // swing.
        if (attackProgress > 0.0F) {
            // With progress p, each arm gets 1.8 times the value at p·π and the head gets 0.4
            // times it, about 22 percent of an arm's offset; both arms get the same offset on top
            // of their opposing walk swings.
            float swing = Mth.m_14031_(attackProgress * (float) Math.PI);
            this.leftArm.f_104203_  -= swing * 1.8F;
            this.rightArm.f_104203_ -= swing * 1.8F;
            this.head.f_104203_      -= swing * 0.4F;
        }
    }

    /**
     * Only these six parts are drawn, with their children; a part added in createBodyLayer but not
     * fetched in the constructor and listed here never appears.
     */
    @Override
    public void m_7695_(PoseStack poseStack,
                        VertexConsumer vertexConsumer,
                        int packedLight, int packedOverlay,
                        float red, float green, float blue, float alpha) {
        head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        leftArm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        legLeft.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        legRight.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        rightArm.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
