/*
 * Pairs CreepyCrawlyModel, baked from its registered layer, with one fixed texture to draw every
 * Creepy Crawly on the client.
 */
package com.melroro;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Client renderer for the Creepy Crawly entity.
 *
 * Texture expected at:
 *   assets/previousplayer/textures/entity/creepycrawly.png
 *
 * Uses a shadow radius of 0.6.
 */
public class CreepyCrawlyRenderer extends MobRenderer<CreepyCrawlyEntity, CreepyCrawlyModel> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            PreviousPlayerMod.MODID, "textures/entity/creepycrawly.png");

    public CreepyCrawlyRenderer(EntityRendererProvider.Context context) {
        super(context, new CreepyCrawlyModel(context.m_174023_(CreepyCrawlyModel.LAYER_LOCATION)), 0.6f);
    }

    @Override
    public ResourceLocation m_5478_(CreepyCrawlyEntity entity) {
        // The entity argument goes unused, so every instance shares this single texture.
        return TEXTURE;
    }
}
