/*
 * Hooks client rendering into mod-bus registration. The renderer event maps each of three entity
 * types to a renderer factory. The layer event supplies the body layer that the crawly model's
 * layer location names.
 */
package com.melroro;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/*
 * Sets up entity renderers for client side
 */
@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEventBusSubscriber {

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(PreviousPlayerMod.PREVIOUS_PLAYER.get(), PreviousPlayerRenderer::new);
        // The decoy uses the same renderer class, so any visual change to it shows on both entity
        // types.
        event.registerEntityRenderer(PreviousPlayerMod.PREVIOUS_PLAYER_DECOY.get(), PreviousPlayerRenderer::new); // decoy uses the same renderer
        event.registerEntityRenderer(PreviousPlayerMod.CREEPY_CRAWLY.get(), CreepyCrawlyRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(CreepyCrawlyModel.LAYER_LOCATION, CreepyCrawlyModel::createBodyLayer);
    }

}
