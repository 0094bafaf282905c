package com.melroro;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/*
 * Sets up entity renderers for client side
 */
@Mod.EventBusSubscriber(modid = "previousplayer", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEventBusSubscriber {

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The raw EntityType casts drop the generic type so each registration compiles against the
        // renderer constructor reference.
        event.registerEntityRenderer((EntityType) PreviousPlayerMod.PREVIOUS_PLAYER.get(), PreviousPlayerRenderer::new);
        event.registerEntityRenderer((EntityType) PreviousPlayerMod.PREVIOUS_PLAYER_DECOY.get(), PreviousPlayerRenderer::new); // decoy uses the same renderer
        event.registerEntityRenderer((EntityType) PreviousPlayerMod.CREEPY_CRAWLY.get(), CreepyCrawlyRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // This layer must be registered here so CreepyCrawlyModel.LAYER_LOCATION exists when the
        // model is baked for CreepyCrawlyRenderer.
        event.registerLayerDefinition(CreepyCrawlyModel.LAYER_LOCATION, CreepyCrawlyModel::createBodyLayer);
    }

}
