/*
 * Checks EphemeralBlockManager, which puts a tracked position back to an earlier block state after
 * a delay. build sets block f_50652_ and registers the state it replaced. The tests then tick the
 * world and check when the restore happens, the order of several restores, the sound and
 * particles, and what happens across a change of world.
 */
package com.melroro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

class EphemeralBlockManagerTest extends WorldTest {

    /**
     * The block is placed before trackPlacedBlock is called, and before holds the state to restore
     * later.
     */
    private void build(BlockPos pos, BlockState before) {
        w.level.m_7731_(pos, Blocks.f_50652_.m_49966_(), 3);
        EphemeralBlockManager.trackPlacedBlock(w.level, pos, before);
    }

    @Test
    void aBuiltBlockRevertsToWhatStoodBeforeAfterItsLifetimeWithSoundAndSmoke() {
        w = new TestWorld(30);
        w.parkStalker();
        BlockPos pos = new BlockPos(4, 64, 4);
        build(pos, Blocks.f_50081_.m_49966_());
        // 199 ticks leave the built block and the 200th restores it, matching the default lifetime
        // of 10 seconds at 20 ticks per second.
        w.tick(199);
        assertTrue(w.level.m_8055_(pos).m_60713_(Blocks.f_50652_));
        w.tick(1);
        assertTrue(w.level.m_8055_(pos).m_60713_(Blocks.f_50081_));
        assertEquals(pos, w.sounds(SoundEvents.f_11852_).get(0).pos());
        // The restore plays an f_11852_ sound at the position and one f_123762_ particle event
        // with count 8.
        assertTrue(w.level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123762_ && p.count() == 8));
    }

    @Test
    void blocksRevertInPlacementOrderAndAllThatFallDueInOneTickRevertTogether() {
        w = new TestWorld(31);
        w.parkStalker();
        BlockPos a = new BlockPos(4, 64, 4), b = new BlockPos(5, 64, 4), c = new BlockPos(6, 64, 4);
        build(a, Blocks.AIR.m_49966_());
        build(b, Blocks.AIR.m_49966_());
        // a and b fall due at tick 200 and c at 250, so after 200 ticks only a and b are air with
        // two sounds, and c follows 50 ticks later.
        w.tick(50);
        build(c, Blocks.AIR.m_49966_());
        w.tick(150);
        assertTrue(w.level.m_46859_(a) && w.level.m_46859_(b));
        assertEquals(2, w.sounds(SoundEvents.f_11852_).size());
        assertTrue(w.level.m_8055_(c).m_60713_(Blocks.f_50652_));
        w.tick(50);
        assertTrue(w.level.m_46859_(c));
    }

    @Test
    void aBuildPendingWhenTheWorldClosesRevertsThenAndTheNextWorldsBuildsRevertOnTime() {
        w = new TestWorld(32);
        BlockPos pos = new BlockPos(4, 64, 4);
        build(pos, Blocks.AIR.m_49966_());
        w.tick(10);
        // Opening a new TestWorld must restore the pending block in the old level at once, while a
        // build in the new world still waits the full 200 ticks.
        ServerLevel closed = w.level;
        w = new TestWorld(33);
        assertTrue(closed.m_46859_(pos));
        w.parkStalker();
        build(pos, Blocks.AIR.m_49966_());
        w.tick(200);
        assertTrue(w.level.m_46859_(pos));
    }
}
