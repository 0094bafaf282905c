package com.melroro;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Remembers, per player, the sound of the player's latest block break or placement and the game
 * time it was made, so the stalker can echo it.
 */
@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID)
public class PlayerActionTracker {

    public record RecentSound(SoundEvent sound, long gameTime) {}

    private static final Map<UUID, RecentSound> RECENT = new HashMap<>();

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            record(player, event.getState().m_60827_().m_56775_());
        }
    }

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            record(player, event.getPlacedBlock().m_60827_().m_56777_());
        }
    }

    private static void record(ServerPlayer player, SoundEvent sound) {
        RECENT.put(player.m_20148_(), new RecentSound(sound, player.m_9236_().m_46467_()));
    }

    /** The player's latest action sound if it is at most maxAgeTicks old at now, else null. */
    public static RecentSound getRecentSound(ServerPlayer player, long now, int maxAgeTicks) {
        RecentSound recent = RECENT.get(player.m_20148_());
        return recent != null && now - recent.gameTime() <= maxAgeTicks ? recent : null;
    }

    public static void consume(ServerPlayer player) {
        RECENT.remove(player.m_20148_());
    }
}
