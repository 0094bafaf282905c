package com.melroro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Static Forge handler. All per-player state lives in UUID-keyed static maps, shared across levels
 * and cleared when the server stops, since its deadlines are in that world's game ticks.
 */
@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID)
public class AmbientDreadManager {

    // Per-player timers for when next ambient event might be considered (ticks)
    private static final Map<UUID, Long> nextEventTick = new HashMap<>();

    // Track scheduled payoffs after silence events:
    // - Value is the world tick when the payoff should happen.
    private static final Map<UUID, Long> pendingSilencePayoff = new HashMap<>();
    /**
     * This is kept apart from pendingSilencePayoff so a held-breath scream and a dead-silence
     * payoff can be pending at once. attemptDeadSilence will not schedule while an entry here
     * exists.
     */
    private static final Map<UUID, Long> pendingDeadSilenceGravel = new HashMap<>();

    // Track movement for phantom mining/stillness detection
    private static final Map<UUID, BlockPos> lastPosition = new HashMap<>();
    /**
     * Grows in steps of 20, one per once-per-second update, so 100 means about five passes without
     * moving.
     */
    private static final Map<UUID, Integer> stillTicks = new HashMap<>();

    /**
     * At most one sequence per player. updatePhantomMining returns early while one exists.
     */
    private static final Map<UUID, MiningSequence> miningSequences = new HashMap<>();

    /**
     * State for one phantom-mining run. Progress is derived from pulsesRemaining over totalPulses,
     * so totalPulses must stay non-zero.
     */
    private static class MiningSequence {
        int pulsesRemaining;  // how many sounds left to play
        int totalPulses;      // original count (for progress calc)
        long nextPulseTick;   // tick timestamp for next sound
    }

    private static final String[] FAKE_SYSTEM_MESSAGES = {
            "You can't sleep right now. He is already in bed with you.",
            "look behind you.",
            "Something is standing in the doorway.",
            "He's closer than you think.",
            "You shouldn't have looked."
    };

    /**
     * Each template holds exactly one %s. A second placeholder would make String.format throw,
     * because only one argument is passed.
     */
    private static final String[] PERSONALIZED_MESSAGES = {
            "I've been watching you, %s.",
            "%s, turn around.",
            "I know your name, %s. I've always known it.",
            "%s... look behind you."
    };

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both phases of every tick. Handling only END keeps each check
        // to one run per tick.
        if (event.phase != TickEvent.Phase.END) return;
        ServerLevel level = event.getServer().m_129783_(); // fine for primary overworld scheduling
        // Only run every 20 ticks (1 sec) to avoid heavier checks each tick
        if (level.m_46467_() % 20 != 0) return;

        for (ServerPlayer player : level.m_6907_()) {
            // Every deadline below is compared against this value. The outer check only passes on
            // multiples of 20, so deadlines fire on the first pass at or after them, e.g. a payoff
            // due at 1250 fires at 1260.
            long now = level.m_46467_();

            attemptSilentChestTampering(level, player);
            attemptLoreDrop(level, player);
            attemptSilentInventoryTampering(level, player);
            attemptFakeChatMessage(level, player);

            // Movement tracking (approx per second)
            updatePhantomMining(level, player);

            // Its deadline is set 200 ticks ahead, so the gravel check below can never fire in the
            // same pass that scheduled it.
            attemptDeadSilence(level, player);

            // Silence payoff: if one is scheduled and time reached, deliver after delay
            Long payoffTick = pendingSilencePayoff.get(player.m_20148_());
            if (payoffTick != null && now >= payoffTick) {
                // deliver payoff: loud scream at the player
                deliverSilencePayoff(level, player);
                // clear pending
                pendingSilencePayoff.remove(player.m_20148_());
            }

            Long gravelTick = pendingDeadSilenceGravel.get(player.m_20148_());
            if (gravelTick != null && now >= gravelTick) {
                deliverDeadSilencePayoff(level, player);
                pendingDeadSilenceGravel.remove(player.m_20148_());
            }

            // Schedule next event time if not set
            long scheduled = nextEventTick.computeIfAbsent(player.m_20148_(), id -> now + randomAmbientIntervalTicks(level));
            // Rolled every pass, even while the timer is pending. A hit, about 1 in 1500 per
            // second, fires an event early and restarts the interval from now.
            boolean earlyBreak = level.f_46441_.m_188503_(1500) == 0;
            if (now < scheduled && !earlyBreak) {
                continue; // not time yet
            }

            // Time to trigger an ambient event (or a rare early one)
            triggerRandomEvent(level, player);

            // Schedule next event with new randomized interval
            nextEventTick.put(player.m_20148_(), now + randomAmbientIntervalTicks(level));
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        nextEventTick.clear();
        pendingSilencePayoff.clear();
        pendingDeadSilenceGravel.clear();
        lastPosition.clear();
        stillTicks.clear();
        miningSequences.clear();
    }

    // 60s - 120s default -> convert to ticks (20 ticks = 1 second)
    private static long randomAmbientIntervalTicks(ServerLevel level) {
        int minSec = 60;
        int maxSec = 120;
        // Without a loaded config the interval stays at 60 to 120 seconds.
        if (PreviousPlayerConfig.SPEC.isLoaded()) {
            minSec = PreviousPlayerConfig.AMBIENT_MIN_INTERVAL_SECONDS.get();
            maxSec = PreviousPlayerConfig.AMBIENT_MAX_INTERVAL_SECONDS.get();
        }
        int minTicks = minSec * 20;
        int maxTicks = maxSec * 20;
        // The floor of 1 keeps the random bound positive when max is not above min; the interval
        // is then exactly minTicks. With 60..120 s the result is 1200 plus 0..1199 ticks.
        int span = Math.max(1, maxTicks - minTicks);
        return minTicks + level.f_46441_.m_188503_(span);
    }

    private static void triggerRandomEvent(ServerLevel level, ServerPlayer player) {
        // We'll choose among several possible ambient behaviors.
        // Distances chosen to be close enough to be intimate but not immediately visible.
        BlockPos playerPos = player.m_20183_();
        // The same depth test is repeated in attemptDeadSilence; keep both in step.
        boolean deepUnderground = playerPos.m_123342_() < 50 && !level.m_45527_(playerPos); // basic heuristic
        // The bound must stay one past the highest case so every case can be drawn.
        int roll = level.f_46441_.m_188503_(14); // 0..13
        // Door and window sounds make no sense deep underground; reroll into the first three events
        if (deepUnderground && (roll == 3 || roll == 4 || roll == 7 || roll == 8 || roll == 12)) {
            // Draws 0..2, so underground rerolls land only on the two whispers or the footsteps.
            // Case 13 is not remapped.
            roll = level.f_46441_.m_188503_(3);
        }

        switch (roll) {
            case 0 -> {
                // Whisper from a close-but-unseen spot (14..22 blocks away)
                BlockPos pos = randomNearbyPos(level, playerPos, 14, 22);
                level.m_5594_(null, pos, ModSounds.PST_LOOK_BEHIND_YOU.get(), SoundSource.AMBIENT, 0.6f, 1.0f);
            }
            case 1 -> {
                // "don't look behind you" whisper
                BlockPos pos = randomNearbyPos(level, playerPos, 14, 22);
                level.m_5594_(null, pos, ModSounds.DONT_LOOK_BEHIND_YOU.get(), SoundSource.AMBIENT, 0.6f, 1.0f);
            }
            case 2 -> {
                // Play quiet footsteps behind the player; do not spawn any entity.
                // Place at a small distance behind the player (3..4 blocks)
                BlockPos pos = behindPlayer(player, 3 + level.f_46441_.m_188503_(2));
                level.m_5594_(null, pos, ModSounds.FOOTSTEPS.get(), SoundSource.AMBIENT, 0.5f, 1.0f);
            }
            case 3 -> {
                // KnockOnDoor - Calm
                BlockPos pos = randomNearbyPos(level, playerPos, 8, 16);
                level.m_5594_(null, pos, ModSounds.KNOCK_ON_DOOR.get(), SoundSource.AMBIENT, 0.35f, 1.0f);
            }
            case 4 -> {
                // KnockOnDoorFast
                BlockPos pos = randomNearbyPos(level, playerPos, 8, 16);
                level.m_5594_(null, pos, ModSounds.FAST_KNOCK_ON_DOOR.get(), SoundSource.AMBIENT, 0.35f, 1.0f);
            }
            case 5 -> {
                // Brief darkness: psychological tension
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false)); // 2s
            }
            case 6 -> {
                // player startled
                level.m_5594_(null, playerPos, SoundEvents.f_215762_, SoundSource.AMBIENT, 0.25f, 0.6f);
            }
            case 7 -> {
                // Window Knock
                BlockPos pos = randomNearbyPos(level, playerPos, 6, 14);
                level.m_5594_(null, pos, ModSounds.KNOCK_ON_WINDOW.get(), SoundSource.AMBIENT, 0.4f, 1.0f);
            }
            case 8 -> {
                // Window knock 2
                BlockPos pos = randomNearbyPos(level, playerPos, 6, 14);
                level.m_5594_(null, pos, ModSounds.KNOCK_ON_WINDOW_2.get(), SoundSource.AMBIENT, 0.4f, 1.0f);
            }
            case 9 -> {
                // finger sound
                BlockPos pos = randomNearbyPos(level, playerPos, 4, 10);
                level.m_5594_(null, pos, ModSounds.FINGERNAIL_SCRATCH_ON_WOOD.get(), SoundSource.AMBIENT, 0.4f, 1.0f);
            }
            case 10 -> {
                // humming
                level.m_5594_(null, playerPos, ModSounds.HUMMING.get(), SoundSource.AMBIENT, 0.3f, 1.0f);
            }
            case 11 -> {
                // hey over here
                BlockPos pos = randomNearbyPos(level, playerPos, 10, 18);
                level.m_5594_(null, pos, ModSounds.HEY_OVER_HERE.get(), SoundSource.AMBIENT, 0.5f, 1.0f);
            }
            case 12 -> {
                // check if your door is open
                BlockPos pos = randomNearbyPos(level, playerPos, 10, 18);
                level.m_5594_(null, pos, ModSounds.CHECK_IF_YOUR_DOOR_IS_OPEN.get(), SoundSource.AMBIENT, 0.5f, 1.0f);
            }
            case 13 -> {
                // Full silence followed by a scream
                startHeldBreath(level, player);
            }
            default -> {
                // no-op, keep world simple
            }
        }

        // sometimes a low scream in the distance too (random very low chance)
        if (level.f_46441_.m_188503_(40) == 0) {
            BlockPos pos = randomNearbyPos(level, playerPos, 20, 35);
            level.m_5594_(null, pos, ModSounds.DISTANT_SCREAM.get(), SoundSource.AMBIENT, 0.4f, 1.0f);
        }
    }

    private static void startHeldBreath(ServerLevel level, ServerPlayer player) {
        // Silence for a bit, then deliver a loud scream at the player
        int silenceDurationTicks = 60 + level.f_46441_.m_188503_(41); // 3s-5s
        ModNetworking.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SilenceWorldPacket(silenceDurationTicks)
        );
        // schedule payoff when the silence ends
        pendingSilencePayoff.put(player.m_20148_(), level.m_46467_() + silenceDurationTicks);
    }

    private static void deliverSilencePayoff(ServerLevel level, ServerPlayer player) {
        // pick a scream/screech and play close by with loud volume
        int roll = level.f_46441_.m_188503_(3);
        SoundEvent s = switch (roll) {
            case 0 -> ModSounds.SCREAM.get();
            case 1 -> ModSounds.SCREECH.get();
            default -> ModSounds.DISTANT_SCREAM.get();
        };
        // play at the player's feet, loud
        level.m_5594_(null, player.m_20183_(), s, SoundSource.HOSTILE, 1.0f, 1.0f);
    }

    private static void attemptFakeChatMessage(ServerLevel level, ServerPlayer player) {
        // Checked once per second, roughly once every ~20 minutes on average
        if (level.f_46441_.m_188503_(1200) != 0) return;

        // 1 in 3 chance to use personalized message, otherwise generic
        String msg;
        if (level.f_46441_.m_188503_(3) == 0) {
            String template = PERSONALIZED_MESSAGES[level.f_46441_.m_188503_(PERSONALIZED_MESSAGES.length)];
            msg = String.format(template, player.m_7755_().getString());
        } else {
            msg = FAKE_SYSTEM_MESSAGES[level.f_46441_.m_188503_(FAKE_SYSTEM_MESSAGES.length)];
        }

        // Send as a system message to this player only
        player.m_213846_(Component.m_237113_(msg));
    }

    private static void updatePhantomMining(ServerLevel level, ServerPlayer player) {
        UUID id = player.m_20148_();
        BlockPos current = player.m_20183_();
        BlockPos last = lastPosition.get(id);
        // movement detection
        if (last != null && last.m_123331_(current) <= 1.0) {
            // treat as "still" if moved less than 1 block since last update
            stillTicks.merge(id, 20, Integer::sum);
        } else {
            // With no previous position, as on a player's first pass, the player counts as moving
            // and stillness resets to 0.
            stillTicks.put(id, 0);
        }
        lastPosition.put(id, current);

        // only called every 20 ticks
        long now = level.m_46467_();

        // Continue active mining sequence if ongoing
        MiningSequence seq = miningSequences.get(id);
        if (seq != null) {
            if (now >= seq.nextPulseTick) {
                // progress factor 0.0 -> 1.0
                float progress = 1.0f - (float) seq.pulsesRemaining / seq.totalPulses;
                float vol = 0.3f + progress * 0.6f;  // 0.3 -> 0.9
                float pitch = 0.8f + progress * 0.4f; // 0.8 -> 1.2
                level.m_5594_(null, current.m_6625_(4), SoundEvents.f_12446_, SoundSource.AMBIENT, vol, pitch);

                seq.pulsesRemaining--;
                // With the 20-tick outer cadence, the next pulse plays on the very next pass.
                seq.nextPulseTick = now + 20; // next pulse in ~1s
                if (seq.pulsesRemaining <= 0) miningSequences.remove(id);
            }
            // Stillness keeps accumulating during a sequence. A new one may start on a pass after
            // this one is removed.
            return; // don't start new sequence while one is active
        }

        // Start a new sequence if the player has been still for at least ~5s
        int still = stillTicks.getOrDefault(id, 0);
        // After 100 still ticks, there is a 1 in 40 chance per second.
        if (still >= 100 && level.f_46441_.m_188503_(40) == 0) {
            // create a sequence of 3..5 pulses spaced ~1s apart
            seq = new MiningSequence();
            seq.totalPulses = 3 + level.f_46441_.m_188503_(3); // 3..5
            seq.pulsesRemaining = seq.totalPulses;
            // The sequence is only advanced on the next pass, so the first pulse plays one second
            // after creation.
            seq.nextPulseTick = now; // start immediately-ish
            miningSequences.put(id, seq);
        }
    }

    private static void attemptDeadSilence(ServerLevel level, ServerPlayer player) {
        UUID id = player.m_20148_();

        // prevent stacking
        if (pendingDeadSilenceGravel.containsKey(id)) return;

        // 10 seconds (200 ticks)
        int silenceDurationTicks = 200;

        BlockPos pos = player.m_20183_();
        boolean isDeepUnderground = pos.m_123342_() < 50 && !level.m_45527_(pos);
        // Only below y 50 and under the same level test used for deepUnderground.
        if (!isDeepUnderground) return;

        // low chance
        if (level.f_46441_.m_188503_(1000) != 0) return;

        // start silence on the client
        ModNetworking.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SilenceWorldPacket(silenceDurationTicks)
        );

        // schedule payoff exactly when silence ends
        pendingDeadSilenceGravel.put(id, level.m_46467_() + silenceDurationTicks);
    }

    private static void deliverDeadSilencePayoff(ServerLevel level, ServerPlayer player) {
        // play a loud sound close behind the player (2 blocks)
        BlockPos behind = behindPlayer(player, 2);
        level.m_5594_(null, behind, SoundEvents.f_11993_, SoundSource.HOSTILE, 1.0f, 1.0f);
    }

    private static void attemptLoreDrop(ServerLevel level, ServerPlayer player) {
        // rare chance
        if (level.f_46441_.m_188503_(6000) != 0) return;

        // grant a random unseen lore page
        LoreProgressManager.grantRandomLorePage(level, player);
    }

    private static void attemptSilentChestTampering(ServerLevel level, ServerPlayer player) {
        // 1 in 2000 per second.
        if (level.f_46441_.m_188503_(2000) != 0) return;

        BlockPos center = player.m_20183_();
        // Up to 8 random spots within ±20 horizontally and ±4 vertically. It stops at the first
        // successful swap and gives up silently after 8 misses.
        for (int tries = 0; tries < 8; tries++) {
            int dx = level.f_46441_.m_188503_(41) - 20; // -20..20
            int dy = level.f_46441_.m_188503_(9) - 4;  // -4..4
            int dz = level.f_46441_.m_188503_(41) - 20;

            BlockPos p = center.m_7918_(dx, dy, dz);
            if (!(level.m_7702_(p) instanceof Container cont)) continue;
            // Fewer than two slots cannot hold two distinct filled stacks.
            if (cont.m_6643_() < 2) continue;

            if (swapTwoRandomSlots(cont, level)) return; // done
        }
    }

    private static void attemptSilentInventoryTampering(ServerLevel level, ServerPlayer player) {
        // Checked once per second, ~1 per 50 minutes on average
        if (level.f_46441_.m_188503_(3000) != 0) return;

        Inventory inv = player.m_150109_();

        // Collect non-empty main inventory slots (armor and offhand are not included)
        // Inventory main area is indices 0..35 (hotbar is 0..8, main inv is 9..35)
        List<Integer> filled = new ArrayList<>();
        for (int i = 0; i < inv.f_35974_.size(); i++) {
            ItemStack stack = inv.f_35974_.get(i);
            if (!stack.m_41619_()) filled.add(i);
        }
        // The do-while below only ends once it draws a second distinct index. This guard
        // guarantees one exists.
        if (filled.size() < 2) return;

        int a = filled.get(level.f_46441_.m_188503_(filled.size()));
        int b;
        do {
            b = filled.get(level.f_46441_.m_188503_(filled.size()));
        } while (b == a);

        // The stack objects themselves trade places, so counts and item data move with them.
        ItemStack stackA = inv.f_35974_.get(a);
        inv.f_35974_.set(a, inv.f_35974_.get(b));
        inv.f_35974_.set(b, stackA);
    }

    private static boolean swapTwoRandomSlots(Container cont, ServerLevel level) {
        // pick two slots with items
        List<Integer> filled = new ArrayList<>();
        for (int i = 0; i < cont.m_6643_(); i++) {
            if (!cont.m_8020_(i).m_41619_()) filled.add(i);
        }
        // Same guard: with fewer than two filled slots, the do-while below would never end.
        if (filled.size() < 2) return false;

        int a = filled.get(level.f_46441_.m_188503_(filled.size()));
        int b;
        do {
            b = filled.get(level.f_46441_.m_188503_(filled.size()));
        } while (b == a);

        ItemStack stackA = cont.m_8020_(a);
        cont.m_6836_(a, cont.m_8020_(b));
        cont.m_6836_(b, stackA);
        // mark the container as changed
        cont.m_6596_();
        return true;
    }

    private static BlockPos randomNearbyPos(ServerLevel level, BlockPos center, int minDist, int maxDist) {
        double ang = level.f_46441_.m_188500_() * Math.PI * 2;
        // Both ends are inclusive, e.g. 14..22 gives nine possible distances.
        int dist = minDist + level.f_46441_.m_188503_(maxDist - minDist + 1);
        // The int cast truncates toward zero, so the actual offset can fall up to a block short of
        // dist on each axis.
        int x = center.m_123341_() + (int)(Math.cos(ang) * dist);
        int z = center.m_123343_() + (int)(Math.sin(ang) * dist);
        // keep y close to player to avoid dropping under world or floating too high
        return new BlockPos(x, center.m_123342_(), z);
    }

    private static BlockPos behindPlayer(ServerPlayer player, int dist) {
        // Compute a world position dist blocks behind the player
        // player's yaw is in degrees; convert to radians
        double yaw = player.m_146908_();
        double rad = Math.toRadians(yaw);
        // "forward" vector: (-sin(yaw), 0, cos(yaw)). So behind is -forward.
        double dx = Math.sin(rad) * dist;
        // Yaw 0 gives dx 0 and dz -dist; yaw 90 gives dx dist and dz about 0.
        double dz = -Math.cos(rad) * dist;
        return BlockPos.m_274561_(player.m_20185_() + dx, player.m_20186_(), player.m_20189_() + dz);
    }
}
