// Stand-in for Minecraft: draws a humanoid mob.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, M extends EntityModel<T>> extends MobRenderer<T, M> {

    /**
     * Adds no head, elytra or held-item layers, unlike Minecraft.
     */
    protected HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }
}
