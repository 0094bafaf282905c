/*
 * Declares a J-key mapping for opening the lore journal and registers it on the mod bus during
 * key-mapping registration. A nested handler on the Forge bus polls the mapping at the end of each
 * client tick and opens a new LoreJournalScreen per queued press. Both classes are client-only.
 */
package com.melroro;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBindings {

    /**
     * Uses translation keys for its name and category; J is only the default.
     */
    public static final KeyMapping OPEN_JOURNAL = new KeyMapping(
        "key.previousplayer.open_journal",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_J,
        "key.categories.previousplayer"
    );

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_JOURNAL);
    }

    /** On the FORGE bus: each click of OPEN_JOURNAL opens the journal. */
    @Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class JournalKeyHandler {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            // The loop drains every queued press, so several presses in one tick each open a fresh
            // screen, the last one remaining.
            while (OPEN_JOURNAL.m_90859_()) {
                Minecraft.m_91087_().m_91152_(new LoreJournalScreen());
            }
        }
    }
}
