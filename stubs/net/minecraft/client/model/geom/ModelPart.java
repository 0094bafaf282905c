// Stand-in for Minecraft: a baked model part with its cubes and children.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class ModelPart {

    /** A box of the part, in model pixels, with its texture offset. */
    public record Cube(int texU, int texV, float minX, float minY, float minZ,
                       float sizeX, float sizeY, float sizeZ, float grow, boolean mirror) {}

    public float x;
    public float f_104201_;
    public float z;
    public float f_104203_;
    public float f_104204_;
    public float zRot;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void loadPose(PartPose pose) {
        x = pose.x();
        f_104201_ = pose.y();
        z = pose.z();
        f_104203_ = pose.xRot();
        f_104204_ = pose.yRot();
        zRot = pose.zRot();
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Hands each cube of this part and its children to the consumer, moved and turned as the part is. */
    public void m_104306_(PoseStack pose, VertexConsumer consumer, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {
        pose.m_85836_();
        pose.m_252880_(x / 16.0F, f_104201_ / 16.0F, z / 16.0F);
        pose.rotate(f_104203_, f_104204_);
        for (Cube cube : cubes) consumer.addCube(pose, cube);
        for (ModelPart child : children.values()) {
            child.m_104306_(pose, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        }
        pose.m_85849_();
    }
}
