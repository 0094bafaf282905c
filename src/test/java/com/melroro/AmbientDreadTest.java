/*
 * Tests ambient dread events in a simulated world: which sounds play, when and where, and what
 * happens to the player, to chests and to the client's sound manager. Tests wrapped in withConfig
 * run with TOML text that sets the ambient intervals and turns crawly spawning off; the others use
 * the defaults. Each test makes its own numbered TestWorld, calls parkStalker, ticks, and then
 * checks recorded level sounds, the client's heard and muted lists, messages or inventories.
 */
package com.melroro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraftforge.network.PacketDistributor;

class AmbientDreadTest extends WorldTest {

    /**
     * Both intervals at one second allow an event every 20 ticks, and a spawn chance of 0 keeps
     * crawlies from adding sounds of their own.
     */
    private static final String EVERY_SECOND = "[ambient]\nminIntervalSeconds = 1\nmaxIntervalSeconds = 1\n[creepyCrawly]\nspawnChancePercent = 0\n";

    /**
     * These five are the events tied to doors and windows; the underground test asserts that none
     * of them plays.
     */
    private static List<SoundEvent> doorAndWindowSounds() {
        return List.of(ModSounds.KNOCK_ON_DOOR.get(), ModSounds.FAST_KNOCK_ON_DOOR.get(), ModSounds.KNOCK_ON_WINDOW.get(),
                ModSounds.KNOCK_ON_WINDOW_2.get(), ModSounds.CHECK_IF_YOUR_DOOR_IS_OPEN.get());
    }

    /**
     * Counts as ambient any AMBIENT-source sound in the mod's namespace, plus the vanilla
     * f_215762_, which the first test also expects.
     */
    private List<Level.PlayedSound> ambientModSounds() {
        return w.level.sounds.stream().filter(s -> s.source() == SoundSource.AMBIENT
                && (s.sound().getLocation().namespace().equals(PreviousPlayerMod.MODID) || s.sound() == SoundEvents.f_215762_)).toList();
    }

    @Test
    void eachPlayerGetsEveryKindOfAmbientEvent() throws Exception {
        TestWorld.withConfig(EVERY_SECOND, () -> {
            w = new TestWorld(50);
            w.parkStalker();
            // A one-element array lets the lambda set it. Once the effect has been seen, the flag
            // stays true even after the effect wears off.
            boolean[] darkness = {false};
            List<SoundEvent> expected = new ArrayList<>(doorAndWindowSounds());
            expected.addAll(List.of(ModSounds.PST_LOOK_BEHIND_YOU.get(), ModSounds.DONT_LOOK_BEHIND_YOU.get(), ModSounds.FOOTSTEPS.get(),
                    ModSounds.FINGERNAIL_SCRATCH_ON_WOOD.get(), ModSounds.HUMMING.get(), ModSounds.HEY_OVER_HERE.get(),
                    ModSounds.DISTANT_SCREAM.get(), SoundEvents.f_215762_, ModSounds.SCREAM.get()));
            // Stops only when the darkness flag is set and every expected sound has played at
            // least once, with 20000 ticks as the limit.
            w.tickUntil(20000, () -> {
                darkness[0] |= w.player.m_21023_(MobEffects.f_216964_);
                Set<SoundEvent> played = new HashSet<>();
                w.level.sounds.forEach(s -> played.add(s.sound()));
                return darkness[0] && played.containsAll(expected);
            });
            // The held breath: the world went silent for the player before the scream.
            assertFalse(w.client.getSoundManager().muted.isEmpty());
            // The check is strictly below zero: a footstep at z -2 passes and one at z 0.0 fails.
            assertTrue(w.sounds(ModSounds.FOOTSTEPS.get()).stream().allMatch(s -> s.pos().z() < 0));
        });
    }

    @Test
    void withTheMaximumNotAboveTheMinimumEventsComeExactlyAtTheMinimum() throws Exception {
        // The minimum becomes 3 seconds while the maximum stays at 1, so the maximum is not above
        // the minimum.
        TestWorld.withConfig(EVERY_SECOND.replace("minIntervalSeconds = 1", "minIntervalSeconds = 3"), () -> {
            w = new TestWorld(51);
            w.parkStalker();
            w.tick(2400);
            // distinct merges sounds played in the same tick into one time.
            List<Long> times = ambientModSounds().stream().map(Level.PlayedSound::time).distinct().toList();
            // 2400 ticks at 60-tick spacing leave room for about 40 events; the test asks for at
            // least 20.
            assertTrue(times.size() >= 20, times.toString());
            // Every time must be a multiple of 60 ticks after the first one: 100, 160 and 220
            // pass, while 100 and 150 fail.
            assertTrue(times.stream().allMatch(t -> (t - times.get(0)) % 60 == 0), times.toString());
        });
    }

    @Test
    void inASecondWorldAfterALongFirstOneEventsComeAtTheConfiguredInterval() throws Exception {
        TestWorld.withConfig(EVERY_SECOND, () -> {
            w = new TestWorld(54);
            w.parkStalker();
            // A long run in the first world, so the second one starts after 2000 ticks have passed
            // elsewhere.
            w.tick(2000);
            String name = w.player.m_7755_().getString();
            w = new TestWorld(55);
            w.parkStalker();
            // A player with the same name logs in at (1000.5, 64, 1000.5), far from the origin.
            w.server.login(name, 1000.5, 64, 1000.5);
            // 60 ticks is three one-second intervals. x above 900 ties the sound to the new
            // position and not to the origin.
            w.tick(60);
            assertTrue(ambientModSounds().stream().anyMatch(s -> s.pos().x() > 900));
        });
    }

    @Test
    void deepUndergroundThereAreNoDoorOrWindowEvents() throws Exception {
        TestWorld.withConfig(EVERY_SECOND, () -> {
            w = new TestWorld(52).cave();
            w.parkStalker();
            w.tick(6000);
            // At one-second intervals, 6000 ticks allow up to 300 events. Requiring more than 100
            // makes the absence of door and window sounds on the next line meaningful.
            assertTrue(ambientModSounds().size() > 100);
            assertTrue(ambientModSounds().stream().noneMatch(s -> doorAndWindowSounds().contains(s.sound())));
        });
    }

    @Test
    void deepUndergroundTheWorldGoesSilentFor10SecondsThenGravelFallsBehindThePlayer() {
        w = new TestWorld(53).cave();
        w.parkStalker();
        List<Long> probes = new ArrayList<>();
        // A probe is played every tick with the current time as its z, so the z of each muted
        // entry later shows which tick was silent.
        w.tickUntil(80000, () -> {
            long now = w.level.m_46467_();
            w.level.m_5594_(null, new BlockPos(0, 100, (int) now), SoundEvents.f_11713_, SoundSource.BLOCKS, 1, 1);
            probes.add(now);
            return !w.sounds(SoundEvents.f_11993_).isEmpty();
        });
        Level.PlayedSound gravel = w.sounds(SoundEvents.f_11993_).get(0);
        assertEquals(new BlockPos(0, 40, -2), gravel.pos());
        Set<Long> muted = new HashSet<>();
        w.client.getSoundManager().muted.forEach(s -> muted.add((long) s.pos().z()));
        // Checks the 200 ticks, 10 seconds, just before the gravel. Example: gravel at 5000 needs
        // the probes from 4800 to 4999 muted.
        for (long t = gravel.time() - 200; t < gravel.time(); t++) assertTrue(muted.contains(t), "not muted at " + t);
    }

    @Test
    void aStillPlayerHearsMiningBelowGrowingLouderOver3To5Pulses() {
        w = new TestWorld(54);
        w.parkStalker();
        w.tickUntil(20000, () -> !w.sounds(SoundEvents.f_12446_).isEmpty());
        // 200 more ticks so the whole run of pulses is recorded.
        w.tick(200);
        List<Level.PlayedSound> hits = w.sounds(SoundEvents.f_12446_);
        int pulses = 1;
        // Counts hits that follow one another exactly 20 ticks apart, each louder than the one
        // before; the first gap that is not 20 ends the run.
        while (pulses < hits.size() && hits.get(pulses).time() - hits.get(pulses - 1).time() == 20) {
            assertTrue(hits.get(pulses).volume() > hits.get(pulses - 1).volume());
            pulses++;
        }
        assertTrue(pulses >= 3 && pulses <= 5, pulses + " pulses");
        assertEquals(w.player.m_20183_().m_6625_(4), hits.get(0).pos());
    }

    @Test
    void aMovingPlayerHearsNoMining() {
        w = new TestWorld(55);
        w.parkStalker();
        for (int i = 0; i < 400; i++) {
            // x alternates between 0.5 and 2.5 once per 20 ticks, over 400 iterations, 8000 ticks
            // in all.
            w.player.m_6034_(0.5 + (i % 2) * 2, 64, 0.5);
            w.tick(20);
        }
        assertTrue(w.sounds(SoundEvents.f_12446_).isEmpty());
    }

    @Test
    void fakeChatMessagesArriveSomeWithThePlayersName() {
        w = new TestWorld(56);
        w.parkStalker();
        String name = w.player.m_7755_().getString();
        w.tickUntil(400000, () -> w.player.getMessages().stream().anyMatch(m -> m.getString().contains(name)));
        assertTrue(w.player.getMessages().stream().map(Component::getString).noneMatch(String::isEmpty));
    }

    @Test
    void stacksSwapPlacesInANearbyChestAndInThePlayersInventory() {
        w = new TestWorld(57);
        w.parkStalker();
        List<ChestBlockEntity> chests = new ArrayList<>();
        // Fills a 41 × 9 × 41 box with 15129 chests, each with one bread in slot 0 and two
        // f_42516_ in slot 1.
        for (int x = -20; x <= 20; x++)
            for (int y = 60; y <= 68; y++)
                for (int z = -20; z <= 20; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    w.level.m_7731_(pos, Blocks.CHEST.m_49966_(), 3);
                    ChestBlockEntity chest = (ChestBlockEntity) w.level.m_7702_(pos);
                    chest.m_6836_(0, new ItemStack(Items.BREAD, 1));
                    chest.m_6836_(1, new ItemStack(Items.f_42516_, 2));
                    chests.add(chest);
                }
        w.player.m_150109_().m_36054_(new ItemStack(Items.BREAD, 3));
        w.player.m_150109_().m_36054_(new ItemStack(Items.f_42516_, 4));
        boolean[] seen = {false, false};
        int[] ticks = {0};
        // The inventory is checked every tick, but the chests are scanned only on ticks 0, 1000,
        // 2000 and so on, which bounds the work across 15129 chests.
        w.tickUntil(600000, () -> {
            seen[0] |= w.player.m_150109_().f_35974_.get(0).getItem() == Items.f_42516_;
            seen[1] |= ticks[0]++ % 1000 == 0 && chests.stream().anyMatch(c -> c.m_8020_(0).getItem() == Items.f_42516_);
            return seen[0] && seen[1];
        });
        ChestBlockEntity swapped = chests.stream().filter(c -> c.m_8020_(0).getItem() == Items.f_42516_).findFirst().orElseThrow();
        // The swap traded the two slots: slot 0 now holds the stack of 2 from slot 1, slot 1 holds
        // the bread, and the chest records it as one change.
        assertEquals(2, swapped.m_8020_(0).getCount());
        assertEquals(Items.BREAD, swapped.m_8020_(1).getItem());
        assertEquals(1, swapped.getChanges());
    }

    @Test
    void whileASilenceLastsTheClientMutesEverySound() {
        w = new TestWorld(58);
        w.parkStalker();
        // A 40-tick silence. After 39 ticks it is still running; the 40th tick ends it.
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> w.player), new SilenceWorldPacket(40));
        w.tick(39);
        int muted = w.client.getSoundManager().muted.size();
        w.level.m_5594_(null, w.player.m_20183_(), ModSounds.SCREAM.get(), SoundSource.HOSTILE, 1, 1);
        // Inside the silence, one more sound is added to the muted list.
        assertEquals(muted + 1, w.client.getSoundManager().muted.size());
        w.tick(1);
        int heard = w.client.getSoundManager().heard.size();
        w.level.m_5594_(null, w.player.m_20183_(), ModSounds.SCREAM.get(), SoundSource.HOSTILE, 1, 1);
        // One tick later, 40 in all, the same sound is counted as heard.
        assertEquals(heard + 1, w.client.getSoundManager().heard.size());
    }
}
