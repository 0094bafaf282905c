// Stand-in for Minecraft: takes the cubes of a model drawn with one texture and records them.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.resources.ResourceLocation;

public class VertexConsumer {

    /** A cube as drawn: its box, and where and how far the pose stack had moved and turned it. */
    public record DrawnCube(ModelPart.Cube cube, float x, float y, float z, float xRot, float yRot) {}

    private final ResourceLocation texture;
    private final List<DrawnCube> cubes = new ArrayList<>();

    public VertexConsumer(ResourceLocation texture) {
        this.texture = texture;
    }

    public void addCube(PoseStack pose, ModelPart.Cube cube) {
        cubes.add(new DrawnCube(cube, pose.x(), pose.y(), pose.z(), pose.xRot(), pose.yRot()));
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public List<DrawnCube> getCubes() {
        return cubes;
    }
}
