/*
 * Flashes a centered eyes image over the client HUD. Each time a GUI overlay finishes rendering
 * and the local player has the checked mob effect, a 1-in-40 roll on the player's random source
 * decides whether the image is drawn for that call, so it flickers rather than staying up.
 */
package com.melroro;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID, value = Dist.CLIENT)
public class BlindnessEyesOverlay {

    private static final ResourceLocation EYES_TEXTURE = ResourceLocation.fromNamespaceAndPath(PreviousPlayerMod.MODID, "textures/gui/eyes.png");

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // No local player exists before a world is joined, so there is nothing to check the effect
        // on.
        if (mc.f_91074_ == null) return;

        if (mc.f_91074_.m_21023_(MobEffects.f_19610_) && mc.f_91074_.m_217043_().m_188503_(40) == 0) {
            // Screen dimensions
            int screenWidth = mc.m_91268_().m_85445_();
            int screenHeight = mc.m_91268_().m_85446_();

            // Set shader texture
            RenderSystem.setShaderTexture(0, EYES_TEXTURE);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            // Calculate position and size
            int width = 128;
            int height = 64;
            // Integer centering: on a 427x240 scaled screen, x = (427-128)/2 = 149 and y =
            // (240-64)/2 = 88.
            int x = (screenWidth - width) / 2;
            int y = (screenHeight - height) / 2;

            // Draw the eyes
            // Texture size equals draw size, so the full 128x64 image is drawn unscaled.
            event.getGuiGraphics().m_280163_(EYES_TEXTURE, x, y, 0, 0, width, height, width, height);

            // Turn blending back off so later HUD drawing does not stay blended.
            RenderSystem.disableBlend();
        }
    }
}
