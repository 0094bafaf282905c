/*
 * Draws PreviousPlayerEntity with a player-style humanoid model built from a model layer and one
 * fixed texture from the mod's namespace, shared by every instance.
 */
package com.melroro;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Rendereador para la entidad PreviousPlayerEntity.
 * Utiliza HumanoidMobRenderer para mostrar el modelo de jugador con la textura proporcionada.
 */
public class PreviousPlayerRenderer
        extends HumanoidMobRenderer<PreviousPlayerEntity, PlayerModel<PreviousPlayerEntity>> {

    /**
     * Resolves to assets/previousplayer/textures/entity/previous_player.png in the client
     * resources.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            PreviousPlayerMod.MODID,
            "textures/entity/previous_player.png"
    );

    public PreviousPlayerRenderer(EntityRendererProvider.Context context) {
        // The false flag selects the wide-arm player model, and 0.5F is the shadow radius passed
        // to the mob renderer.
        super(
                context,
                new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 
                0.5F
        );
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull PreviousPlayerEntity entity) {
        return TEXTURE;
    }
}
