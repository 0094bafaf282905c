/*
 * Tests the Creepy Crawly. It checks spawning in the dark cave under the distance, cooldown,
 * light, height and nearby limits, the hunt with its sounds, effects and bites, what happens when
 * light appears, faster bites at low health, idle sounds, and lore page drops. Crawlies are either
 * spawned directly or left to the cave spawner; the tests then tick and read positions, health,
 * running goals and recorded sounds. Without withConfig, the expected numbers are the config
 * defaults: a 30-second cooldown, a 32-block check and a maximum height of 50.
 */
package com.melroro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

class CreepyCrawlyTest extends WorldTest {

    private CreepyCrawlyEntity crawly(double x, double y, double z) {
        return w.spawn(PreviousPlayerMod.CREEPY_CRAWLY.get(), x, y, z);
    }

    /**
     * True while a running goal's simple class name is DarknessAttackGoal. The match is by string,
     * so renaming that class breaks these checks.
     */
    private boolean attacking(CreepyCrawlyEntity crawly) {
        return crawly.f_21345_.getRunningGoals().stream().anyMatch(g -> g.getClass().getSimpleName().equals("DarknessAttackGoal"));
    }

    @Test
    void inADarkCaveOneSpawnsOnAFloor8To17BlocksAwayAndNoSecondOneBesideIt() {
        w = new TestWorld(40).cave();
        w.parkStalker();
        w.tickUntil(8000, () -> !w.entities(CreepyCrawlyEntity.class).isEmpty());
        CreepyCrawlyEntity crawly = w.entities(CreepyCrawlyEntity.class).get(0);
        // The horizontal distance from (0.5, 0.5). Example: a crawly at (10.5, 40, 6.5) is √(100 +
        // 36) ≈ 11.7 away.
        double distance = Math.hypot(crawly.m_20185_() - 0.5, crawly.m_20189_() - 0.5);
        assertTrue(distance >= 8 && distance < 18, "distance " + distance);
        // y 40 is the top of the cave floor, so the crawly must stand on the floor.
        assertEquals(40.0, crawly.m_20186_());
        for (int i = 0; i < 4000; i++) {
            List<CreepyCrawlyEntity> before = w.entities(CreepyCrawlyEntity.class);
            w.tick(1);
            if (w.entities(CreepyCrawlyEntity.class).size() > before.size()) {
                // A second one only once the first is outside the 32-block check around the player.
                assertTrue(before.stream().allMatch(c -> Math.max(Math.abs(c.m_20185_() - w.player.m_20185_()),
                        Math.abs(c.m_20189_() - w.player.m_20189_())) > 32), "spawned beside another");
            }
        }
    }

    @Test
    void aCooldownFollowsEachSpawnAndEachLandsOnAFloor8To17BlocksAway() {
        w = new TestWorld(41).cave();
        w.parkStalker();
        List<Long> spawns = new ArrayList<>();
        w.tickUntil(40000, () -> {
            w.entities(CreepyCrawlyEntity.class).forEach(c -> {
                spawns.add(w.level.m_46467_());
                double distance = Math.hypot(c.m_20185_() - 0.5, c.m_20189_() - 0.5);
                assertTrue(distance >= 8 && distance < 18 && c.m_20186_() == 40.0, "at " + c);
                // Each crawly is removed as soon as it is seen. It is counted once, and the nearby
                // check never blocks the next spawn, so only the cooldown separates spawns.
                c.m_146870_();
            });
            return spawns.size() == 5;
        });
        // Consecutive spawns must be at least 30 × 20 = 600 ticks apart.
        for (int i = 1; i < 5; i++) assertTrue(spawns.get(i) - spawns.get(i - 1) >= 30 * 20, spawns.toString());
    }

    @Test
    void noneSpawnsInLightOrAboveTheConfiguredHeight() {
        w = new TestWorld(42).cave();
        w.parkStalker();
        w.level.m_7731_(new BlockPos(1, 40, 0), Blocks.f_50081_.m_49966_(), 3);
        w.tick(4000);
        assertTrue(w.entities(CreepyCrawlyEntity.class).isEmpty());
        w.close();

        w = new TestWorld(42);
        w.parkStalker();
        // A solid layer at y 66 over the whole area makes the player's spot dark (0, as asserted
        // next). That leaves the player's height above the default maxY of 50 as the only thing
        // stopping spawns.
        w.fill(-30, 66, -30, 30, 66, 30, Blocks.f_50069_);
        assertEquals(0, w.level.m_46803_(w.player.m_20183_()));
        w.tick(4000);
        assertTrue(w.entities(CreepyCrawlyEntity.class).isEmpty());
    }

    @Test
    void itHuntsAPlayerInTheDarkLungingScratchingLouderAsItNearsBitingAndScreaming() {
        w = new TestWorld(43).cave();
        w.parkStalker();
        CreepyCrawlyEntity crawly = crawly(0.5, 40, 16.5);
        w.tick(2);
        // Two ticks after appearing 16 blocks away, it already targets the player and has hissed
        // once.
        assertSame(w.player, crawly.m_5448_());
        assertEquals(1, w.sounds(ModSounds.HISS.get()).size());
        assertTrue(w.player.m_21023_(MobEffects.f_19604_));
        w.tickUntil(200, () -> w.player.m_21223_() < 20.0F);
        // One bite takes health from 20 to 14, 6.0 points.
        assertEquals(14.0F, w.player.m_21223_());
        assertEquals(1, w.sounds(ModSounds.C_SCREAM.get()).size());
        w.tickUntil(100, () -> w.sounds(ModSounds.C_SCRATCH.get()).size() >= 2);
        List<Level.PlayedSound> scratches = w.sounds(ModSounds.C_SCRATCH.get());
        // The last scratch must be louder than the first as the crawly closes in.
        assertTrue(scratches.get(scratches.size() - 1).volume() > scratches.get(0).volume());
    }

    @Test
    void inLightItStopsAndGrowlsAndGivesUpAfterTheGracePeriodThenHuntsAgainInTheDark() {
        w = new TestWorld(44).cave();
        w.parkStalker();
        CreepyCrawlyEntity crawly = crawly(0.5, 40, 12.5);
        w.tick(3);
        assertTrue(attacking(crawly));
        BlockPos torch = new BlockPos(1, 40, 0);
        w.level.m_7731_(torch, Blocks.f_50081_.m_49966_(), 3);
        w.tick(1);
        // The z is taken after the first lit tick, and it must hold through the next 59 ticks
        // while the goal keeps running.
        double z = crawly.m_20189_();
        w.tick(59);
        assertTrue(attacking(crawly));
        assertEquals(z, crawly.m_20189_());
        // On the 61st tick after the light was placed, the goal has stopped.
        w.tick(1);
        assertFalse(attacking(crawly));
        assertFalse(w.sounds(ModSounds.GROWL.get()).isEmpty());
        // Once the light is removed, the attack resumes within two ticks and a second hiss plays.
        w.level.m_7471_(torch, false);
        w.tick(2);
        assertTrue(attacking(crawly));
        assertEquals(2, w.sounds(ModSounds.HISS.get()).size());
    }

    @Test
    void below30PercentHealthItRagesAndBitesEvery12TicksInsteadOf20() {
        // interval[0] is the normal pass and interval[1] the enraged one. Each is the gap from the
        // first hit (health below 20) to the next (below 14).
        long[] interval = new long[2];
        for (int enraged = 0; enraged < 2; enraged++) {
            w = new TestWorld(45).cave();
            w.parkStalker();
            CreepyCrawlyEntity crawly = crawly(0.5, 40, 2.5);
            // Only the second pass wounds the crawly first, with 22.0F from the player.
            if (enraged == 1) w.player.attack(crawly, 22.0F);
            w.tickUntil(100, () -> w.player.m_21223_() < 20.0F);
            long first = w.level.m_46467_();
            w.tickUntil(100, () -> w.player.m_21223_() < 14.0F);
            // Example: a first bite at tick 50 and a second at 62 gives 12.
            interval[enraged] = w.level.m_46467_() - first;
            w.close();
        }
        assertEquals(20, interval[0]);
        assertEquals(12, interval[1]);
    }

    @Test
    void withNoTargetItPlaysFlavourSounds() {
        w = new TestWorld(46).cave();
        w.parkStalker();
        // y 64 is outside the cave box, which ends at y 45, and z 28.5 is 28 blocks away.
        crawly(0.5, 64, 28.5);
        w.tick(600);
        long flavour = w.level.sounds.stream().filter(s -> List.of(ModSounds.C_GIGGLE.get(), ModSounds.C_WHISPERING.get(),
                ModSounds.C_HUMMING.get(), ModSounds.C_SCRATCH.get()).contains(s.sound())).count();
        assertTrue(flavour >= 2, flavour + " flavour sounds");
        assertTrue(w.sounds(ModSounds.HISS.get()).isEmpty());
    }

    @Test
    void killedByAPlayerItGivesALorePageOneTimeInThreeAndOtherwiseNever() {
        w = new TestWorld(47);
        w.parkStalker();
        for (int i = 0; i < 30; i++) crawly(0.5, 64, 30.5).m_6469_(w.level.m_269111_().m_269425_(), 100.0F);
        assertEquals(0, books());
        for (int i = 0; i < 30; i++) w.player.attack(crawly(0.5, 64, 30.5), 100.0F);
        // One in three of 30 kills is 10 expected; 4 to 18 leaves room for chance.
        assertTrue(books() >= 4 && books() <= 18, books() + " pages from 30 kills");
    }

    private long books() {
        // Counts slots that hold f_42615_, not items, so several pages stacked in one slot count
        // once.
        return w.player.m_150109_().f_35974_.stream().filter(s -> s.getItem() == Items.f_42615_).count();
    }
}
