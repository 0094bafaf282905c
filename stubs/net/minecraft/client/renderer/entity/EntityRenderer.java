// Stand-in for Minecraft: draws one kind of entity.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {

    public abstract ResourceLocation m_5478_(T entity);

    /**
     * Takes one consumer, not Minecraft's buffer source and light.
     */
    public abstract void render(T entity, float partialTick, PoseStack poseStack, VertexConsumer consumer);
}
