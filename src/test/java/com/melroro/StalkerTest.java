/*
 * Checks the stalker and the systems around it in TestWorld. It covers where the stalker and the
 * crawly spawn, the stare sequence and its effects, and how fast he approaches at each encounter
 * tier. It also covers the heartbeat and the cave sound, his actions on the world, the echo of the
 * player's last action sound, PlayerActionTracker and EncounterTracker on their own, and the
 * client-side glitch timer. stalker(x, z) spawns him at y 64 and stores x and z in pinX and pinZ,
 * and tickPinned reads them back, so stalker must be called before tickPinned. The action tests
 * tick until the level's recorded block changes and sounds show each expected action.
 */
package com.melroro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;

class StalkerTest extends WorldTest {

    /**
     * Written by stalker and read on every pinned tick by tickPinned.
     */
    private double pinX, pinZ;

    private PreviousPlayerEntity stalker(double x, double z) {
        pinX = x;
        pinZ = z;
        return w.spawn(PreviousPlayerMod.PREVIOUS_PLAYER.get(), x, 64, z);
    }

    /**
     * Math.hypot of the differences in m_20185_ and m_20189_ only; m_20186_ is checked on its own
     * where needed.
     */
    private static double horizontalDistance(PreviousPlayerEntity a, net.minecraft.world.entity.Entity b) {
        return Math.hypot(a.m_20185_() - b.m_20185_(), a.m_20189_() - b.m_20189_());
    }

    @Test
    void spawnsOnAFloor12To19BlocksFromThePlayer() {
        w = new TestWorld(3);
        // Waits for a natural spawn, with 400 ticks as the bound, then requires a distance of at
        // least 12 and under 20 and an m_20186_ of exactly 64.0.
        w.tickUntil(400, () -> !w.entities(PreviousPlayerEntity.class).isEmpty());
        PreviousPlayerEntity stalker = w.entities(PreviousPlayerEntity.class).get(0);
        double distance = horizontalDistance(stalker, w.player);
        assertTrue(distance >= 12 && distance < 20, "distance " + distance);
        assertEquals(64.0, stalker.m_20186_());
    }

    @Test
    void withNoFloorTheAttemptFailsAndTheTimerStartsAgain() {
        w = new TestWorld(4);
        // Clears the y 63 layer for 30 blocks around, except at (0, 63, 0), so 400 ticks bring no
        // spawn; restoring it brings one within 200, which shows the failed attempt restarted the
        // timer.
        w.fill(-30, 63, -30, 30, 63, 30, Blocks.AIR);
        w.level.m_7731_(new BlockPos(0, 63, 0), Blocks.GRASS_BLOCK.m_49966_(), 3);
        w.tick(400);
        assertTrue(w.entities(PreviousPlayerEntity.class).isEmpty());
        w.fill(-30, 63, -30, 30, 63, 30, Blocks.GRASS_BLOCK);
        w.tickUntil(200, () -> !w.entities(PreviousPlayerEntity.class).isEmpty());
    }

    /** Leaves a floor block only at even x and z around the player; each spawn must stand on one. */
    private void spawnsOnTheGriddedFloor(Class<? extends Mob> type, int floorY) {
        // In Java x % 2 is -1 for odd negative x, which is still != 0, so odd columns are cleared
        // on both sides of zero.
        for (int x = -23; x <= 23; x++)
            for (int z = -23; z <= 23; z++)
                if (x % 2 != 0 || z % 2 != 0) w.level.m_7731_(new BlockPos(x, floorY, z), Blocks.AIR.m_49966_(), 3);
        // Counts spawns with a negative value on each of the two checked axes; the wait ends once
        // each count reaches 4, so spawning at negative positions is actually exercised.
        int[] negative = new int[2];
        w.tickUntil(20000, () -> {
            for (Mob mob : w.entities(type)) {
                assertFalse(w.level.m_8055_(BlockPos.m_274561_(mob.m_20185_(), floorY, mob.m_20189_())).m_60795_(), "over a gap at " + mob);
                if (mob.m_20185_() < 0) negative[0]++;
                if (mob.m_20189_() < 0) negative[1]++;
                // Each checked mob is removed so that new spawns keep coming.
                mob.m_146870_();
            }
            return negative[0] >= 4 && negative[1] >= 4;
        });
    }

    @Test
    void atNegativeCoordinatesTooTheStalkerAndTheCrawlySpawnOverAFloorBlock() throws Exception {
        w = new TestWorld(9);
        spawnsOnTheGriddedFloor(PreviousPlayerEntity.class, 63);
        w.close();
        // The crawly run needs a 100 percent spawn chance and no cooldown, and it uses the cave
        // world with its floor at y 39.
        TestWorld.withConfig("[creepyCrawly]\nspawnChancePercent = 100\ncooldownSeconds = 0\n", () -> {
            w = new TestWorld(10).cave();
            w.parkStalker();
            spawnsOnTheGriddedFloor(CreepyCrawlyEntity.class, 39);
        });
    }

    @Test
    void staredAtHeFreezesFacingAwayAndThePlayerMeetsEachMilestoneThenTheFatalStare() {
        w = new TestWorld(5);
        // Ticks after the first stare: at 60 effect f_19604_, at 100 f_216964_, at 140 f_19610_
        // with one IM_GONNA_GET_YOU, and his value stays at 8.5 throughout.
        PreviousPlayerEntity stalker = stalker(0.5, 8.5);
        w.player.lookAt(stalker.m_20182_().m_82520_(0, 0.9, 0));
        w.tick(1);
        assertEquals(1, w.sounds(ModSounds.I_SEE_YOU.get()).size());
        assertEquals(0.0F, stalker.m_146908_(), 0.01F);
        w.tick(59);
        assertTrue(w.player.m_21023_(MobEffects.f_19604_));
        assertFalse(w.player.m_21023_(MobEffects.f_216964_));
        w.tick(40);
        assertTrue(w.player.m_21023_(MobEffects.f_216964_));
        assertFalse(w.player.m_21023_(MobEffects.f_19610_));
        w.tick(40);
        assertTrue(w.player.m_21023_(MobEffects.f_19610_));
        assertEquals(1, w.sounds(ModSounds.IM_GONNA_GET_YOU.get()).size());
        assertEquals(8.5, stalker.m_20189_(), 1e-9);
        // At 200 ticks of staring health is still 20; on tick 201 it falls by 6, which is 3 hearts
        // at the default fatalDamageHearts, and the stalker is removed.
        w.tick(60);
        assertEquals(20.0F, w.player.m_21223_());
        assertFalse(stalker.isRemoved());
        w.tick(1);
        assertEquals(14.0F, w.player.m_21223_());
        assertTrue(stalker.isRemoved());
    }

    @Test
    void unwatchedHeApproachesLeavesAMementoWithin3BlocksAndVanishes() {
        w = new TestWorld(6);
        PreviousPlayerEntity stalker = stalker(0.5, -14.5);
        // Runs until he is removed, with 600 ticks as the bound.
        w.tickUntil(600, stalker::isRemoved);
        List<ItemEntity> mementos = w.entities(ItemEntity.class);
        boolean lorePage = w.player.m_150109_().f_35974_.stream().anyMatch(s -> s.getItem() == Items.f_42615_);
        // He stops on his first step within 3 blocks.
        assertTrue(lorePage || mementos.stream().anyMatch(i -> i.getItem().getHoverName().equals("§4I AM ALWAYS BEHIND YOU")
                && Math.abs(Math.hypot(i.m_20185_() - w.player.m_20185_(), i.m_20189_() - w.player.m_20189_()) - 2.75) < 0.25));
        // One LAUGH and one SCREECH as he leaves.
        assertEquals(1, w.sounds(ModSounds.LAUGH.get()).size());
        assertEquals(1, w.sounds(ModSounds.SCREECH.get()).size());
    }

    @Test
    void heApproachesFasterAtAHigherEncounterTier() {
        // fastest is indexed by tier / 5, so index 0 holds tier 0 and index 1 holds tier 5.
        double[] fastest = new double[2];
        for (int tier : new int[] {0, 5}) {
            w = new TestWorld(7);
            // Recording 5 encounters first raises this player's tier to 5.
            for (int i = 0; i < tier; i++) EncounterTracker.recordAndGet(w.player.m_20148_());
            PreviousPlayerEntity stalker = stalker(0.5, -62.5);
            for (int i = 0; i < 200; i++) {
                double before = stalker.m_20189_();
                w.tick(1);
                fastest[tier / 5] = Math.max(fastest[tier / 5], stalker.m_20189_() - before);
            }
            w.close();
        }
        // Expected peak steps are 1.2 × 0.3 = 0.36 and 1.6 × 0.3 = 0.48 per tick, where 0.3 is the
        // stalker's f_22279_ value.
        assertEquals(1.2 * 0.3, fastest[0], 1e-6);
        assertEquals(1.6 * 0.3, fastest[1], 1e-6);
    }

    /** Ticks with the stalker held where he was put, so he can neither reach the player nor leave. */
    private void tickPinned(PreviousPlayerEntity stalker, int maxTicks, BooleanSupplier until) {
        w.tickUntil(maxTicks, () -> {
            stalker.m_6034_(pinX, 64, pinZ);
            return until.getAsBoolean();
        });
    }

    /**
     * Same hold over a fixed number of ticks, with the position reset before every tick.
     */
    private void tickPinned(PreviousPlayerEntity stalker, int ticks) {
        for (int i = 0; i < ticks; i++) {
            stalker.m_6034_(pinX, 64, pinZ);
            w.tick(1);
        }
    }

    /**
     * Scans every block change the level has recorded so far, so an action counts even if it was
     * later undone.
     */
    private boolean changed(Predicate<Level.BlockChange> change) {
        return w.level.blockChanges.stream().anyMatch(change);
    }

    @Test
    void closeAndUnwatchedHeDarkensTheViewWithACaveSoundAndTheHeartbeatQuickensAsHeNears() {
        int[] beats = new int[2];
        float[] volume = new float[2];
        // near 0 puts him 25 blocks away and near 1 only 5, each held for 300 ticks.
        for (int near = 0; near < 2; near++) {
            w = new TestWorld(8);
            PreviousPlayerEntity stalker = stalker(0.5, near == 1 ? -5.5 : -25.5);
            tickPinned(stalker, 300);
            // beats counts the f_215762_ sounds and volume keeps the first one's volume; both must
            // be higher in the near run.
            beats[near] = w.sounds(SoundEvents.f_215762_).size();
            volume[near] = w.sounds(SoundEvents.f_215762_).get(0).volume();
            if (near == 1) {
                // Only in the near run: wait for effect f_216964_, then the first f_11689_ sound
                // must be at the player's block position.
                tickPinned(stalker, 2000, () -> w.player.m_21023_(MobEffects.f_216964_));
                assertEquals(w.player.m_20183_(), w.sounds(SoundEvents.f_11689_.m_203334_()).get(0).pos());
            }
            w.close();
        }
        assertTrue(beats[1] > beats[0], beats[1] + " > " + beats[0]);
        assertTrue(volume[1] > volume[0]);
    }

    @Test
    void unwatchedHeSetsFireChopsMinesPlacesWorkstationsBuildsThatRevertAndLeavesASign() {
        w = new TestWorld(10);
        // A three-high OAK_LOG column at x 3 and a patch of f_50069_ at x -3 near his spot at z
        // -14.5, for him to chop and mine.
        w.fill(3, 64, -14, 3, 66, -14, Blocks.OAK_LOG);
        w.fill(-3, 64, -16, -3, 65, -14, Blocks.f_50069_);
        PreviousPlayerEntity stalker = stalker(0.5, -14.5);
        // Stops once every listed change has happened: fire placed, a log removed, f_50069_
        // removed, one of two workstation blocks placed, a sign placed, and one of three built
        // block types replaced.
        tickPinned(stalker, 30000, () -> changed(c -> c.after().m_60713_(Blocks.f_50083_))
                && changed(c -> c.before().m_60713_(Blocks.OAK_LOG) && c.after().m_60795_())
                && changed(c -> c.before().m_60713_(Blocks.f_50069_) && c.after().m_60795_())
                && changed(c -> c.after().m_60713_(Blocks.f_50091_) || c.after().m_60713_(Blocks.f_50094_))
                && changed(c -> c.after().m_60734_() instanceof SignBlock)
                && changed(c -> c.before().m_60713_(Blocks.f_50652_) || c.before().m_60713_(Blocks.f_50079_)
                        || c.before().m_60713_(Blocks.f_50730_)));
        for (SoundEvent sound : List.of(SoundEvents.f_11942_, SoundEvents.f_12630_, SoundEvents.f_12442_, SoundEvents.f_12635_, SoundEvents.f_11852_)) {
            assertFalse(w.sounds(sound).isEmpty(), sound.toString());
        }
        BlockPos signPos = w.level.blockChanges.stream().filter(c -> c.after().m_60734_() instanceof SignBlock)
                .findFirst().orElseThrow().pos();
        SignText text = ((SignBlockEntity) w.level.m_7702_(signPos)).m_277142_();
        assertFalse(text.getMessage(0).getString().isEmpty());
        for (int row = 0; row < 4; row++) assertTrue(text.getMessage(row).getString().length() <= 14);
    }

    @Test
    void unwatchedHeKnocksAndOpensDoorsKnocksOnOrBreaksGlassAndPutsOutTorchesAndCampfires() {
        w = new TestWorld(11);
        w.level.m_7731_(new BlockPos(2, 64, -14), Blocks.OAK_DOOR.m_49966_(), 3);
        w.level.m_7731_(new BlockPos(-1, 64, -13), Blocks.f_50058_.m_49966_(), 3);
        // Fills an 11 by 11 area around the origin at y 64, skipping the centre: f_50081_ where x
        // + z is even, CAMPFIRE where it is odd, including negative odd sums, where % 2 gives -1.
        for (int x = -5; x <= 5; x++)
            for (int z = -5; z <= 5; z++)
                if (x != 0 || z != 0) w.level.m_7731_(new BlockPos(x, 64, z), ((x + z) % 2 == 0 ? Blocks.f_50081_ : Blocks.CAMPFIRE).m_49966_(), 3);
        PreviousPlayerEntity stalker = stalker(0.5, -14.5);
        List<SoundEvent> windowSounds = List.of(ModSounds.KNOCK_ON_WINDOW.get(), ModSounds.KNOCK_ON_WINDOW_2.get(), ModSounds.FINGERNAIL_SCRATCH_ON_WOOD.get());
        // The window condition accepts either a change to the f_50058_ block or any of the three
        // window sounds.
        tickPinned(stalker, 30000, () -> changed(c -> c.after().m_60713_(Blocks.OAK_DOOR) && c.after().m_61143_(DoorBlock.OPEN))
                && (changed(c -> c.before().m_60713_(Blocks.f_50058_)) || w.level.sounds.stream().anyMatch(s -> windowSounds.contains(s.sound())))
                && changed(c -> c.before().m_60713_(Blocks.f_50081_) && c.after().m_60795_())
                && changed(c -> c.before().m_60713_(Blocks.CAMPFIRE) && !c.after().m_61143_(CampfireBlock.f_51227_)));
        // At least one of the two door-knock sounds must have played.
        assertFalse(w.sounds(ModSounds.KNOCK_ON_DOOR.get()).isEmpty() && w.sounds(ModSounds.FAST_KNOCK_ON_DOOR.get()).isEmpty());
        assertFalse(w.sounds(SoundEvents.f_11914_).isEmpty());
    }

    @Test
    void unwatchedHeEchoesTheSoundOfThePlayersLastActionOnce() {
        w = new TestWorld(12);
        PreviousPlayerEntity stalker = stalker(0.5, -14.5);
        BlockPos pos = new BlockPos(2, 64, 2);
        // The counter sits in an array so the lambda can update it; on the first tick and every
        // 50th after, the player places and breaks f_50069_, which renews the recent action sound.
        int[] ticks = {0};
        tickPinned(stalker, 20000, () -> {
            if (ticks[0]++ % 50 == 0) {
                w.player.placeBlock(pos, Blocks.f_50069_.m_49966_());
                w.player.breakBlock(pos);
            }
            // Waits for an f_12442_ sound with source AMBIENT, which sets his echo apart from the
            // player's own break sound.
            return w.level.sounds.stream().anyMatch(s -> s.source() == SoundSource.AMBIENT && s.sound() == SoundEvents.f_12442_);
        });
        Level.PlayedSound echo = w.level.sounds.stream().filter(s -> s.source() == SoundSource.AMBIENT && s.sound() == SoundEvents.f_12442_).findFirst().orElseThrow();
        double distance = Math.sqrt(echo.pos().m_123331_(w.player.m_20183_()));
        // The echo must be 5 to 14 blocks from the player, and the stored sound must be gone
        // afterwards because the echo consumed it.
        assertTrue(distance >= 5 && distance <= 14, "echo at " + distance);
        assertNull(PlayerActionTracker.getRecentSound(w.player, w.level.m_46467_(), 60));
    }

    @Test
    void aRecentActionSoundIsKeptFor60TicksAndUntilConsumed() {
        w = new TestWorld(13);
        w.parkStalker();
        w.player.breakBlock(new BlockPos(1, 63, 1));
        long t = w.level.m_46467_();
        // With a 60-tick window the sound is returned at t + 60 and gone at t + 61.
        assertEquals(SoundEvents.GRASS_BREAK, PlayerActionTracker.getRecentSound(w.player, t + 60, 60).sound());
        assertNull(PlayerActionTracker.getRecentSound(w.player, t + 61, 60));
        // A newer action replaces the stored sound, and consume clears it no matter how recent it
        // is.
        w.player.placeBlock(new BlockPos(1, 63, 1), Blocks.f_50069_.m_49966_());
        assertEquals(SoundEvents.f_12447_, PlayerActionTracker.getRecentSound(w.player, t, 60).sound());
        PlayerActionTracker.consume(w.player);
        assertNull(PlayerActionTracker.getRecentSound(w.player, t, 60));
    }

    @Test
    void encounterTiersCountUpTo5() {
        java.util.UUID id = java.util.UUID.randomUUID();
        // An unseen id reads 0; the tier counts from 1 to 5, then stays at 5.
        assertEquals(0, EncounterTracker.get(id));
        for (int i = 1; i <= 5; i++) assertEquals(i, EncounterTracker.recordAndGet(id));
        assertEquals(5, EncounterTracker.recordAndGet(id));
        assertEquals(5, EncounterTracker.get(id));
    }

    @Test
    void onTheClientHeGlitchesOnATimerAndOnAForcedPulse() {
        w = new TestWorld(9);
        // The entity is created and added directly in the client level.
        PreviousPlayerEntity ghost = PreviousPlayerMod.PREVIOUS_PLAYER.get().m_20615_(w.client.f_91073_);
        w.client.f_91073_.m_7967_(ghost);
        // Gives the timer up to 400 client ticks to start a glitch; the burst must last 2 to 4
        // ticks, and 199 ticks later it must not be glitching.
        for (int i = 0; i < 400 && !ghost.isGlitching(); i++) w.client.tick();
        assertTrue(ghost.isGlitching());
        int burst = 0;
        while (ghost.isGlitching() && burst < 10) {
            w.client.tick();
            burst++;
        }
        assertTrue(burst >= 2 && burst <= 4, "burst " + burst);
        for (int i = 0; i < 199; i++) w.client.tick();
        assertFalse(ghost.isGlitching());
        // forceGlitchPulse(6) starts a glitch at once, and it must be over after 6 client ticks.
        ghost.forceGlitchPulse(6);
        assertTrue(ghost.isGlitching());
        for (int i = 0; i < 6; i++) w.client.tick();
        assertFalse(ghost.isGlitching());
    }
}
