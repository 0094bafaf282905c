package com.melroro;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Manages blocks the player places during the build phase.
 * Each tracked block reverts to its previous state once its configured lifetime has passed.
 */
@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID)
public class EphemeralBlockManager {

    private record PlacedBlock(
        ServerLevel level,
        BlockPos pos,
        BlockState previousState,
        long revertAtTick
    ) {}

    /**
     * Entries are queued in placement order. The tick loop only looks at the head, so an entry not
     * yet due holds back those behind it.
     */
    private static final Deque<PlacedBlock> TRACKED = new ArrayDeque<>();

    /** Called when the player places a block during the build phase. */
    public static void trackPlacedBlock(ServerLevel level, BlockPos pos, BlockState previousState) {
        // Seconds become ticks at 20 per second, so 10 seconds gives 200, added to the level value
        // read at placement.
        int lifetimeTicks = PreviousPlayerConfig.BUILD_BLOCK_LIFETIME_SECONDS.get() * 20;
        TRACKED.add(new PlacedBlock(
            level,
            pos.m_7949_(),
            previousState,
            level.m_46467_() + lifetimeTicks
        ));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        PlacedBlock next = TRACKED.peek();
        // Several entries can fall due in the same tick, and all of them are reverted before the
        // loop stops.
        while (next != null && next.level().m_46467_() >= next.revertAtTick()) {
            TRACKED.poll();

            next.level().m_7731_(
                next.pos(),
                next.previousState(),
                3 // Block update
            );

            // Sound effect when a block reverts
            next.level().m_5594_(null, next.pos(),
                SoundEvents.f_11852_,
                SoundSource.HOSTILE, 0.5f, 1.6f);

            // Particle burst
            next.level().m_8767_(
                ParticleTypes.f_123762_,
                next.pos().m_123341_() + 0.5, next.pos().m_123342_() + 0.5,
                next.pos().m_123343_() + 0.5,
                8, 0.2, 0.2, 0.2, 0.02
            );

            next = TRACKED.peek();
        }
    }

    /**
     * The world closes: every tracked block reverts now, so none outlasts it or holds back the
     * next world's.
     */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        TRACKED.forEach(placed -> placed.level().m_7731_(placed.pos(), placed.previousState(), 3));
        TRACKED.clear();
    }
}
