package com.melroro;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientSilenceHandler {

    /**
     * -1 means no silence. There is one deadline for all callers, so a new call replaces it, even
     * with a shorter one. It is in the world's game time, so leaving the world clears it.
     */
    private static long silenceUntilTick = -1;

    // mutes all sounds for the given number of client world ticks
    public static void startSilence(int durationTicks) {
        // With no client level, the end is counted from 0.
        long now = Minecraft.m_91087_().f_91073_ != null ? Minecraft.m_91087_().f_91073_.m_46467_() : 0;
        silenceUntilTick = now + durationTicks;
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        silenceUntilTick = -1;
    }

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        if (Minecraft.m_91087_().f_91073_ == null) return;
        long now = Minecraft.m_91087_().f_91073_.m_46467_();
        if (now < silenceUntilTick) {
            // cancel everything while active
            event.setSound(null);
        }
    }
}
