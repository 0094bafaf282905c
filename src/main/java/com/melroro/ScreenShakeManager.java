/*
 * Runs a short client-side camera and hotbar shake. triggerShake sets a tick count and intensity,
 * the client tick counts it down, and while it is above zero the camera handler adds random yaw,
 * pitch and roll and the hotbar handlers push, shift and pop the GUI pose. All state is static and
 * shared by the handlers.
 */
package com.melroro;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Random;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Efecto de screen shake sobre la camara y la hotbar. */
@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ScreenShakeManager {

    private static final Random RANDOM = new Random();
    private static int shakeTicks = 0;
    private static float shakeIntensity = 0f;

    /**
     * A new call replaces any shake in progress rather than adding to it.
     */
    public static void triggerShake(int durationTicks, float intensity) {
        shakeTicks = durationTicks;
        shakeIntensity = intensity;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && shakeTicks > 0) {
            shakeTicks--;
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (shakeTicks > 0) {
            // Camera strength fades linearly with the ticks left and exceeds the base intensity
            // above 20 ticks: intensity 1.0 with 40 ticks left gives factor 2, so yaw and pitch
            // move up to ±4 degrees and roll up to ±2.5.
            float factor = shakeTicks / 20.0f;
            float currentIntensity = shakeIntensity * factor;

            // Sacudida tipo "latigazo" (whiplash)
            float yawOffset = (RANDOM.nextFloat() - 0.5f) * currentIntensity * 4.0f;
            float pitchOffset = (RANDOM.nextFloat() - 0.5f) * currentIntensity * 4.0f;
            // Roll (inclinación lateral violenta)
            float rollOffset = (RANDOM.nextFloat() - 0.5f) * currentIntensity * 2.5f;

            event.setYaw(event.getYaw() + yawOffset);
            event.setPitch(event.getPitch() + pitchOffset);
            event.setRoll(event.getRoll() + rollOffset);
        }
    }

    // Sacudida violenta de la barra de inventario (hotbar)
    @SubscribeEvent
    public static void onRenderHotbarPre(RenderGuiOverlayEvent.Pre event) {
        if (shakeTicks > 0 && event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            PoseStack poseStack = event.getGuiGraphics().m_280168_();
            poseStack.m_85836_();
            
            // Desplazamiento visual brutal en X e Y
            float shiftX = (RANDOM.nextFloat() - 0.5f) * shakeIntensity * 8.0f;
            // Unlike the camera, the hotbar offset is not scaled by ticks left, staying within ±4
            // × intensity GUI units until the shake ends.
            float shiftY = (RANDOM.nextFloat() - 0.5f) * shakeIntensity * 8.0f;
            
            poseStack.m_252880_(shiftX, shiftY, 0f);
        }
    }

    @SubscribeEvent
    public static void onRenderHotbarPost(RenderGuiOverlayEvent.Post event) {
        // Must test the same condition as the Pre handler so each push is popped exactly once and
        // the GUI pose stack stays balanced.
        if (shakeTicks > 0 && event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            event.getGuiGraphics().m_280168_().m_85849_(); // Restaura la matriz previa
        }
    }
}
