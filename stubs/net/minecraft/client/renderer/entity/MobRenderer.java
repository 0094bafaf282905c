// Stand-in for Minecraft: draws a mob with its model: posed from the mob's state, then drawn.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M extends EntityModel<T>> extends EntityRenderer<T> {

    private final M model;

    /**
     * The shadow radius is dropped; Minecraft keeps it for the shadow.
     */
    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this.model = model;
    }

    @Override
    public void render(T mob, float partialTick, PoseStack poseStack, VertexConsumer consumer) {
        model.m_6973_(mob, mob.getWalkPosition(), mob.getWalkSpeed(), mob.f_19797_ + partialTick,
                mob.getYHeadRot() - mob.m_146908_(), mob.m_146909_());
        // Always full light and no overlay, unlike Minecraft's passed-in light.
        model.m_7695_(poseStack, consumer, 0xF000F0, 0, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
