/*
 * Defines a pathfinding mob that stalks one player through a single AI goal, plus a glitch flag
 * that other code can read. Each goal update first checks whether the player is looking at the
 * mob, then takes one of two branches that share the goal's counters. While watched, the mob
 * stops, turns its back, and grows a stare timer that triggers effects, sounds and finally damage
 * and vanish(). While unwatched, the timer decays and the mob approaches or idles, echoes recent
 * player sounds, and makes random, distance-limited edits to the world around itself or the
 * player. Tunable times and damage come from PreviousPlayerConfig; encounter tier, recent sounds,
 * tracked blocks and lore pages come from helper managers.
 */
package com.melroro;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Nearly all behaviour lives in StalkerParanoiaGoal. The class itself handles decoys on damage,
 * the random glitch toggle and three fixed-result overrides.
 */
public class PreviousPlayerEntity extends PathfinderMob {

    // Client-side glitch state, toggled on a random timer.
    private int nextGlitchTick = 100 + (int) (Math.random() * 300);
    private boolean glitching = false;

    public PreviousPlayerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from PathfinderMob's base builder and sets three attribute values: 20.0, 0.30 and
     * 64.0.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    // Hurting him may spawn a few decoys to muddy his position.
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The superclass call runs first, so decoys depend on its result.
        boolean result = super.m_6469_(source, amount);
        // The decoy roll happens only when the superclass reports success and f_46443_ is false,
        // so a rejected hit spawns nothing.
        if (result && !this.m_9236_().f_46443_) {
            // m_188501_ is compared against 0.4F; if that roll is uniform on 0 to 1, about two
            // accepted hits in five spawn decoys.
            if (this.f_19796_.m_188501_() < 0.4F) {
                spawnDecoys();
            }
        }
        return result;
    }

    /**
     * Needs a ServerLevel, because decoys are added through it; on any other level it returns at
     * once. Each decoy is placed within 1.5 blocks on each horizontal axis and copies this mob's
     * rotation and current Player target.
     */
    private void spawnDecoys() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        
        if (this.m_9236_().m_5776_()) {
            ScreenShakeManager.triggerShake(8, 2.5F);
        }

        // Two decoys plus a random bonus from m_188503_(2), so a bonus roll of 1 yields three.
        int decoyCount = 2 + this.f_19796_.m_188503_(2);
        for (int i = 0; i < decoyCount; i++) {
            PreviousPlayerDecoyEntity decoy = new PreviousPlayerDecoyEntity(PreviousPlayerMod.PREVIOUS_PLAYER_DECOY.get(), serverLevel);
            // Random position around me
            double dx = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            // Each offset maps a 0 to 1 roll onto −1.5 to 1.5. A roll of 0.9 gives (0.9 − 0.5) ×
            // 3.0 = 1.2 blocks.
            double dz = (this.f_19796_.m_188500_() - 0.5) * 3.0;
            // Decoys start at this mob's height and rotation, so only their horizontal position
            // differs.
            decoy.m_7678_(this.m_20185_() + dx, this.m_20186_(), this.m_20189_() + dz, this.m_146908_(), this.m_146909_());
            // Only a Player target is passed on; any other target leaves the decoy without one.
            if (this.m_5448_() instanceof Player target) {
                decoy.m_6710_(target);
            }
            // The decoy is added only after its position and target are set.
            serverLevel.m_7967_(decoy);
        }

        // Particle burst
        serverLevel.m_8767_(ParticleTypes.f_123755_,
                this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                15, 0.2, 0.4, 0.2, 0.02);
    }

    /**
     * Registers one goal with the value 1. No other goals are added here, so all scripted movement
     * comes from StalkerParanoiaGoal.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new StalkerParanoiaGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The toggle runs only when m_5776_() is true, whereas forceGlitchPulse sets the same
        // fields from any caller.
        if (this.m_9236_().m_5776_() && this.f_19797_ >= this.nextGlitchTick) {
            this.glitching = !this.glitching;
            // Entering a glitch schedules a short run and leaving one schedules a long gap. For
            // example, at tick 1000 a roll of 1 ends the glitch at 1003, and at that point a roll
            // of 150 sets the next glitch for 1353.
            this.nextGlitchTick = this.glitching
                    ? this.f_19797_ + 2 + this.f_19796_.m_188503_(3)
                    : this.f_19797_ + 200 + this.f_19796_.m_188503_(400);
        }
    }

    /**
     * Reports the flag only; it changes solely through the tick timer and forceGlitchPulse.
     */
    public boolean isGlitching() {
        return this.glitching;
    }

    // Forces a short glitch burst lasting the given number of ticks.
    public void forceGlitchPulse(int durationTicks) {
        // The tick method flips the flag once f_19797_ reaches nextGlitchTick, so forcing it on
        // with a deadline durationTicks away ends the pulse then. A call of 6 at tick 500 flips it
        // back at tick 506 and schedules a normal gap.
        this.glitching = true;
        this.nextGlitchTick = this.f_19797_ + durationTicks;
    }

    /**
     * Returns false for every squared distance passed in.
     */
    @Override
    public boolean m_6785_(double distSqr) { return false; }

    /**
     * Always returns true.
     */
    @Override
    public boolean m_21532_() { return true; }

    /**
     * Always returns false.
     */
    @Override
    public boolean m_6094_() { return false; }

    // ========== AI Goal ==========

    private static class StalkerParanoiaGoal extends Goal {
        /**
         * Converts config seconds to ticks at 20 per second, truncated, so 7.5 seconds gives 150.
         * It is read on every call, so config edits apply on the next update.
         */
        private static int stareLimitTicks() { return (int)(PreviousPlayerConfig.STARE_LIMIT_SECONDS.get() * 20.0); }
        /**
         * The fatal branch fires once stareTimer exceeds this value. For example, 10 seconds gives
         * 200 ticks, so the branch first fires at 201.
         */
        private static int fatalStareTicks() { return (int)(PreviousPlayerConfig.FATAL_STARE_SECONDS.get() * 20.0); }

        /**
         * The owning mob, which every helper reads for position, navigation and random rolls.
         */
        private final PreviousPlayerEntity entity;
        /**
         * Replaced on every m_8036_ call; while it is null, the update does nothing.
         */
        private Player targetPlayer;
        /**
         * Rises by one per watched update and falls by four per unwatched update, never below
         * zero. The cue checks compare with ==, so each cue fires only on the update where the
         * timer lands exactly on it, and fires again if the timer decays and climbs back.
         */
        private int stareTimer = 0;
        /**
         * The memento drop in the unwatched branch requires this to be zero.
         */
        private int dropCooldown = 0;
        /**
         * Updates left before the next heartbeat; it is reset to zero when the player is beyond 30
         * blocks.
         */
        private int heartbeatCooldown = 0;
        /**
         * Set by equipToolAndAnimate. When it counts down to zero the main hand is emptied, and it
         * is cleared at once while the mob is watched.
         */
        private int toolUnequipTimer = 0;
        /**
         * Updates left before the approach-or-idle choice is rolled again.
         */
        private int behaviorTimer = 0;
        /**
         * The most recent approach-or-idle choice; it starts as approach.
         */
        private boolean shouldApproach = true;
        /**
         * The previous update's watched state, so I_SEE_YOU plays only on the first watched update
         * of each stare.
         */
        private boolean wasLookingAtHim = false;

        /**
         * Pool for attemptBuildBlock; one block is picked uniformly per placement.
         */
        private static final Block[] BUILD_BLOCKS = new Block[]{
                Blocks.f_50652_,
                Blocks.f_50079_,
                Blocks.f_50730_
        };

        /**
         * Pool for attemptPlaceSign; text is written only if the placed block yields a
         * SignBlockEntity.
         */
        private static final Block[] SIGN_BLOCKS = new Block[]{
                Blocks.f_50095_,
                Blocks.f_50149_,
                Blocks.f_50153_,
                Blocks.f_50150_
        };

        /**
         * Blocks that attemptExtinguishLights removes outright; campfires are handled separately
         * through their state property.
         */
        private static final Set<Block> EXTINGUISHABLE_TORCHES = Set.of(
                Blocks.f_50081_,
                Blocks.f_50082_,
                Blocks.f_50139_,
                Blocks.f_50140_
        );

        /**
         * Messages that wrapSignText splits into at most four lines of up to 14 characters.
         */
        private static final String[] SIGN_MESSAGES = {
                "I'm always behind you.",
                "I watch you all day.",
                "You never see me leave.",
                "Turn around.",
                "I remember your face.",
                "Just keep walking.",
                "You can't outrun me.",
                "Sleep well.",
                "I'm closer than you think.",
                "Still here."
        };

        /**
         * Keeps the owning mob and passes the MOVE and LOOK flags to m_7021_.
         */
        public StalkerParanoiaGoal(PreviousPlayerEntity entity) {
            this.entity = entity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /**
         * Stores the result of m_45930_ for this mob with range 64.0, so the target can change
         * each time this is evaluated; a null result means the goal does not start.
         */
        @Override
        public boolean m_8036_() {
            this.targetPlayer = this.entity.m_9236_().m_45930_(this.entity, 64.0D);
            return this.targetPlayer != null;
        }

        // The stare, cooldowns and per-tick rolls count game ticks.
        @Override
        public boolean m_183429_() {
            return true;
        }

        /**
         * Shared bookkeeping runs first on every update: the drop cooldown, the tool countdown,
         * the heartbeat, debuffs and door knocks. The update then splits on whether the player is
         * watching. The watched branch can end in vanish() and return; the unwatched branch can
         * drop a memento and vanish when the player is within 3 blocks.
         */
        @Override
        public void m_8037_() {
            // Guards against updates that arrive without a successful start.
            if (this.targetPlayer == null) return;

            Level level = this.entity.m_9236_();
            // Computed once and used for every decision in this update, including whether debuffs
            // and door knocks may happen.
            boolean lookingAtHim = isPlayerLookingAtMe(this.targetPlayer, this.entity);
            // Squared distance, so the thresholds below are squares: 256 is 16 blocks, 64 is 8, 36
            // is 6, 16 is 4 and 9 is 3.
            double distSqr = this.entity.m_20280_(this.targetPlayer);

            if (this.dropCooldown > 0) this.dropCooldown--;
            // When the countdown lands on zero the main hand is set to ItemStack.f_41583_, ending
            // the tool display started by equipToolAndAnimate.
            if (this.toolUnequipTimer > 0) {
                this.toolUnequipTimer--;
                if (this.toolUnequipTimer == 0) {
                    this.entity.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                }
            }

            // Runs before the watched check, so the heartbeat continues whether or not the player
            // is looking.
            updateHeartbeat(level, distSqr);

            // Proximity debuffs
            if (!lookingAtHim && distSqr < 256.0D) {
                // Closer players are rolled for more often: 1 in 100 within 8 blocks, 1 in 200
                // between 8 and 16.
                int attemptRate = distSqr < 64.0D ? 100 : 200;
                if (this.entity.m_217043_().m_188503_(attemptRate) == 0) {
                    int duration = 100;
                    // Within 6 blocks the effect uses amplifier 1 instead of 0. A player at 5
                    // blocks (distSqr 25) gets amplifier 1 for 100 ticks.
                    int amplifier = distSqr < 36.0D ? 1 : 0;
                    this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, duration, amplifier, false, false));
                    level.m_5594_(null, this.targetPlayer.m_20183_(), SoundEvents.f_11689_.m_203334_(), SoundSource.HOSTILE, 1.0F, 0.3F);
                }
            }

            // Door toggling when unobserved
            if (!lookingAtHim && this.entity.m_217043_().m_188503_(35) == 0) {
                // Scans a 5×4×5 box (100 positions) around the mob and acts on every matching
                // door, not just the first, with a knock sound for each.
                BlockPos entityPos = this.entity.m_20183_();
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dy = -1; dy <= 2; dy++) {
                        for (int dz = -2; dz <= 2; dz++) {
                            BlockPos pos = entityPos.m_7918_(dx, dy, dz);
                            BlockState state = level.m_8055_(pos);
                            if (state.m_60734_() instanceof DoorBlock door) {
                                // Only doors for which m_52815_ returns false are acted on; other
                                // doors in range are left alone.
                                if (!door.m_52815_(state)) {
                                    door.m_153165_(this.entity, level, state, pos, true);
                                    level.m_5594_(null, pos, randomKnockSound(), SoundSource.BLOCKS, 1.0F, 1.0F);
                                }
                            }
                        }
                    }
                }
            }

            // State handling
            if (lookingAtHim) {
                // Ensure unarmed while looking
                this.entity.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                // Cancels any pending countdown, since the hand was just emptied directly.
                this.toolUnequipTimer = 0;

                // Lock position and face away from the player
                this.entity.m_21573_().m_26573_();
                // Keeps the vertical component of m_20184_ and zeroes the horizontal ones, so the
                // mob can still fall while it is held in place.
                this.entity.m_20334_(0, this.entity.m_20184_().f_82480_, 0);
                faceAwayFrom(this.targetPlayer);

                // Plays only on the change from unwatched to watched.
                if (!this.wasLookingAtHim) {
                    level.m_5594_(null, this.targetPlayer.m_20183_(), ModSounds.I_SEE_YOU.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                }
                this.wasLookingAtHim = true;
                // Incremented before the checks, so the first watched update compares against 1.
                this.stareTimer++;

                // With a 7-second limit, stareLimit is 140, so the cues fall at 140×3/7 = 60,
                // 140×5/7 = 100 and 140. Integer division truncates, so a limit of 100 gives cues
                // at 42, 71 and 100.
                int stareLimit = stareLimitTicks();
                int fatalStare = fatalStareTicks();

                if (this.stareTimer == stareLimit * 3 / 7) {
                    this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 40, 0, false, false));
                }

                // Fixed at the 40th watched update regardless of config, and fires only if the
                // player is within 4 blocks at that exact update.
                if (this.stareTimer == 40 && distSqr < 16.0D) {
                    this.entity.forceGlitchPulse(6);
                    level.m_5594_(null, this.targetPlayer.m_20183_(), ModSounds.SCREECH.get(), SoundSource.HOSTILE, 0.6F, 1.4F);
                    
                    if (level.m_5776_()) {
                        ScreenShakeManager.triggerShake(10, 3.5F);
                    }
                }

                // The second cue stacks two stronger effects and a low-pitched hum.
                if (this.stareTimer == stareLimit * 5 / 7) {
                    this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 1, false, false));
                    this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 1, false, false));
                    level.m_5594_(null, this.targetPlayer.m_20183_(), ModSounds.HUMMING.get(), SoundSource.HOSTILE, 0.8F, 0.6F);
                }

                // At the limit itself the cues pile up: a warning sound, three effects, a hum and
                // a screen shake.
                if (this.stareTimer == stareLimit) {
                    level.m_5594_(null, this.targetPlayer.m_20183_(), ModSounds.IM_GONNA_GET_YOU.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                    this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false));
                    this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 1, false, false));
                    this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 1, false, false));
                    level.m_5594_(null, this.targetPlayer.m_20183_(), ModSounds.HUMMING.get(), SoundSource.HOSTILE, 1.0F, 0.5F);
                    
                    if (level.m_5776_()) {
                        ScreenShakeManager.triggerShake(30, 2.0F);
                    }
                }

                // Strictly greater than, so with fatalStare 200 this fires on update 201. If
                // FATAL_STARE_SECONDS is set below STARE_LIMIT_SECONDS, this branch fires before
                // the later cues are reached.
                if (this.stareTimer > fatalStare) {
                    level.m_5594_(null, this.targetPlayer.m_20183_(), ModSounds.SCREECH.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                    // Config hearts become damage points at two per heart, so 3.0 hearts deals
                    // 6.0.
                    float dmg = (float)(PreviousPlayerConfig.FATAL_DAMAGE_HEARTS.get() * 2.0);
                    this.targetPlayer.m_6469_(level.m_269111_().m_269425_(), dmg);
                    this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 1, false, false));
                    this.targetPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 200, 1, false, false));
                    if (level.m_5776_()) {
                        ScreenShakeManager.triggerShake(40, 4.0F);
                    }
                    // The return skips the rest of the update, so nothing else acts after
                    // vanish().
                    vanish();
                    return;
                }
            } else {
                this.wasLookingAtHim = false;
                // Decays four times as fast as it grows. A timer of 100 returns to 0 after 25
                // unwatched updates, and looking back before then resumes from the remaining
                // value.
                this.stareTimer = Math.max(0, this.stareTimer - 4);

                // Random behavior: 55–80% chance to approach, scales with encounter tier
                if (this.behaviorTimer <= 0) {
                    // The tier comes from EncounterTracker, keyed by the player's m_20148_ value;
                    // targets that are not a ServerPlayer count as tier 0.
                    int encounterTier = this.targetPlayer instanceof ServerPlayer sp
                            ? EncounterTracker.get(sp.m_20148_())
                            : 0;
                    // Tier 0 gives 55, tier 3 gives 70, and tier 5 or above hits the cap of 80.
                    int approachChance = Math.min(80, 55 + encounterTier * 5);
                    this.shouldApproach = this.entity.m_217043_().m_188503_(100) < approachChance;
                    // The choice then holds for 60 updates plus a random extra from m_188503_(80);
                    // a roll of 20 keeps it for 80 updates.
                    this.behaviorTimer = 60 + this.entity.m_217043_().m_188503_(80);
                } else {
                    this.behaviorTimer--;
                }

                // Turns toward the player with 30.0 for both limits, even while idling.
                this.entity.m_21563_().m_24960_(this.targetPlayer, 30.0F, 30.0F);

                if (this.shouldApproach) {
                    int encounterTier = this.targetPlayer instanceof ServerPlayer sp
                            ? EncounterTracker.get(sp.m_20148_())
                            : 0;
                    // Speed rises 0.08 per tier from 1.2 to a cap of 1.6, reached at tier 5; tier
                    // 2 gives 1.36.
                    double speed = Math.min(1.6, 1.2 + encounterTier * 0.08);
                    this.entity.m_21573_().m_5624_(this.targetPlayer, speed);
                } else {
                    // While idling, navigation is stopped each update rather than left to finish a
                    // path.
                    this.entity.m_21573_().m_26573_();
                }

                // Each attempt below rolls its own odds and distance limit, so several can succeed
                // in the same update.
                attemptMimicSound(level);

                // Searches radius 2 around the mob; only the first glass-type block found is
                // handled.
                BlockPos glassPos = findNearbyGlass(level, this.entity.m_20183_(), 2);
                if (glassPos != null) {
                    handleWindow(level, glassPos);
                }

                hauntDoorsNearPlayer(level);
                attemptExtinguishLights(level);
                attemptBuildBlock(level, distSqr);
                attemptPlaceSign(level, distSqr);
                attemptChopTree(level, distSqr);
                attemptMineInCave(level, distSqr);
                attemptSetFire(level, distSqr);
                attemptPlaceWorkstation(level, distSqr);

                // Within 3 blocks with the cooldown at zero, a memento drops and vanish() follows,
                // so coming this close ends the encounter.
                if (distSqr < 9.0D && this.dropCooldown == 0) {
                    dropMemento();
                    vanish();
                }
            }
        }

        /**
         * At 1 in 25 per call within 40 blocks, collects every log-tagged block in an 11×6×11 box
         * (726 positions) and breaks one chosen uniformly.
         */
        private void attemptChopTree(Level level, double distSqr) {
            if (distSqr > 1600.0D) return;
            if (this.entity.m_217043_().m_188503_(25) != 0) return;

            BlockPos entityPos = this.entity.m_20183_();
            List<BlockPos> validLogs = new ArrayList<>();
            for (int dx = -5; dx <= 5; dx++) {
                for (int dy = -1; dy <= 4; dy++) {
                    for (int dz = -5; dz <= 5; dz++) {
                        BlockPos pos = entityPos.m_7918_(dx, dy, dz);
                        BlockState state = level.m_8055_(pos);
                        if (state.m_204336_(BlockTags.f_13106_)) {
                            validLogs.add(pos);
                        }
                    }
                }
            }

            // An empty list means no tool is shown and nothing changes.
            if (!validLogs.isEmpty()) {
                BlockPos targetPos = validLogs.get(this.entity.m_217043_().m_188503_(validLogs.size()));
                // The state is read before breaking, so the particles can use the original block.
                BlockState state = level.m_8055_(targetPos);
                
                // Shows the tool for 40 updates before the countdown empties the hand.
                equipToolAndAnimate(new ItemStack(Items.f_42386_), 40);
                level.m_46961_(targetPos, true);
                level.m_5594_(null, targetPos, SoundEvents.f_12630_, SoundSource.BLOCKS, 1.0F, 0.8F);
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                            targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.5, targetPos.m_123343_() + 0.5,
                            20, 0.2, 0.2, 0.2, 0.05);
                }
            }
        }

        /**
         * Follows the same pattern as attemptChopTree, with a 1 in 20 roll and a 9×5×9 box (405
         * positions). A candidate must match one of the listed tags or blocks and also touch air
         * on at least one side, so fully enclosed blocks are never picked.
         */
        private void attemptMineInCave(Level level, double distSqr) {
            if (distSqr > 1600.0D) return;
            if (this.entity.m_217043_().m_188503_(20) != 0) return;

            BlockPos entityPos = this.entity.m_20183_();
            List<BlockPos> validStone = new ArrayList<>();
            for (int dx = -4; dx <= 4; dx++) {
                for (int dy = -1; dy <= 3; dy++) {
                    for (int dz = -4; dz <= 4; dz++) {
                        BlockPos pos = entityPos.m_7918_(dx, dy, dz);
                        BlockState state = level.m_8055_(pos);
                        if ((state.m_204336_(BlockTags.f_144282_) || state.m_204336_(BlockTags.f_144262_) || state.m_204336_(BlockTags.f_144258_) || state.m_60713_(Blocks.f_50069_) || state.m_60713_(Blocks.f_152550_) || state.m_60713_(Blocks.f_50122_) || state.m_60713_(Blocks.f_50228_) || state.m_60713_(Blocks.f_50334_)) && hasAdjacentAir(level, pos)) {
                            validStone.add(pos);
                        }
                    }
                }
            }

            if (!validStone.isEmpty()) {
                BlockPos targetPos = validStone.get(this.entity.m_217043_().m_188503_(validStone.size()));
                BlockState state = level.m_8055_(targetPos);
                
                equipToolAndAnimate(new ItemStack(Items.f_42385_), 40);
                level.m_46961_(targetPos, true);
                level.m_5594_(null, targetPos, SoundEvents.f_12442_, SoundSource.BLOCKS, 1.0F, 0.8F);
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                            targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.5, targetPos.m_123343_() + 0.5,
                            20, 0.2, 0.2, 0.2, 0.05);
                }
            }
        }

        /**
         * Checks the six neighbours from Direction.values() and returns true on the first one
         * m_46859_ accepts; returns false only when none do.
         */
        private boolean hasAdjacentAir(Level level, BlockPos pos) {
            for (Direction dir : Direction.values()) {
                if (level.m_46859_(pos.m_121945_(dir))) {
                    return true;
                }
            }
            return false;
        }

        /**
         * At 1 in 120 per call within 30 blocks, tries up to 8 random spots in a 7×3×7 box around
         * the mob. Offsets come from rolls minus 3 or minus 1. It stops at the first spot whose
         * block is not empty, passes m_60804_, and has an empty space above. If all 8 tries miss,
         * nothing happens.
         */
        private void attemptSetFire(Level level, double distSqr) {
            if (distSqr > 900.0D) return;
            if (this.entity.m_217043_().m_188503_(120) != 0) return;

            BlockPos entityPos = this.entity.m_20183_();
            for (int i = 0; i < 8; i++) {
                int dx = this.entity.m_217043_().m_188503_(7) - 3;
                int dy = this.entity.m_217043_().m_188503_(3) - 1;
                int dz = this.entity.m_217043_().m_188503_(7) - 3;
                BlockPos targetPos = entityPos.m_7918_(dx, dy, dz);
                BlockState state = level.m_8055_(targetPos);
                BlockPos abovePos = targetPos.m_7494_();

                // Check if it's a solid ground block and above is air
                if (!state.m_60795_() && state.m_60804_(level, targetPos) && level.m_46859_(abovePos)) {
                    // The tool is shown before the fire block goes into the empty space above the
                    // ground block.
                    equipToolAndAnimate(new ItemStack(Items.f_42409_), 30);
                    level.m_7731_(abovePos, Blocks.f_50083_.m_49966_(), 3);
                    level.m_5594_(null, abovePos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);
                    break;
                }
            }
        }

        /**
         * At 1 in 150 within 30 blocks, makes up to 6 tries at the mob's own height in a 7×7
         * square. A spot must be empty and sit on a block that passes m_60804_; a coin flip picks
         * which of two blocks to place, and that block is also held for 30 updates.
         */
        private void attemptPlaceWorkstation(Level level, double distSqr) {
            if (distSqr > 900.0D) return;
            if (this.entity.m_217043_().m_188503_(150) != 0) return;

            BlockPos entityPos = this.entity.m_20183_();
            for (int i = 0; i < 6; i++) {
                int dx = this.entity.m_217043_().m_188503_(7) - 3;
                int dz = this.entity.m_217043_().m_188503_(7) - 3;
                BlockPos targetPos = entityPos.m_7918_(dx, 0, dz);

                if (level.m_46859_(targetPos) && level.m_8055_(targetPos.m_7495_()).m_60804_(level, targetPos.m_7495_())) {
                    Block workstation = this.entity.m_217043_().m_188499_() ? Blocks.f_50091_ : Blocks.f_50094_;
                    equipToolAndAnimate(new ItemStack(workstation), 30);
                    level.m_7731_(targetPos, workstation.m_49966_(), 3);
                    level.m_5594_(null, targetPos, SoundEvents.f_12635_, SoundSource.BLOCKS, 0.8F, 0.8F);
                    break;
                }
            }
        }

        /**
         * Shared by every world-edit attempt: it replaces the main-hand item, calls m_6674_ for
         * the main hand and restarts the countdown. A second action before the first countdown
         * ends simply switches to the new tool and duration.
         */
        private void equipToolAndAnimate(ItemStack tool, int durationTicks) {
            this.entity.m_8061_(EquipmentSlot.MAINHAND, tool);
            this.entity.m_6674_(InteractionHand.MAIN_HAND);
            this.toolUnequipTimer = durationTicks;
        }

        /**
         * On each call with glass nearby, a roll of 0 out of 25 breaks it, rolls 1 to 4 play a
         * window sound, and the remaining 20 do nothing. That gives a 4% break chance and a 16%
         * sound chance.
         */
        private void handleWindow(Level level, BlockPos glassPos) {
            BlockState glassState = level.m_8055_(glassPos);
            int bangRoll = this.entity.m_217043_().m_188503_(25);

            if (bangRoll == 0) {
                breakGlass(level, glassPos, glassState);
                return;
            }

            if (bangRoll < 5) {
                level.m_5594_(null, glassPos, randomWindowSound(), SoundSource.HOSTILE, 0.6F, 1.0F);
            }
        }

        /**
         * Two of the three outcomes are window knocks and the third is a scratch.
         */
        private SoundEvent randomWindowSound() {
            int roll = this.entity.m_217043_().m_188503_(3);
            return switch (roll) {
                case 0 -> ModSounds.KNOCK_ON_WINDOW.get();
                case 1 -> ModSounds.KNOCK_ON_WINDOW_2.get();
                default -> ModSounds.FINGERNAIL_SCRATCH_ON_WOOD.get();
            };
        }

        /**
         * A single coin flip chooses between the two knock sounds, so both are equally likely.
         */
        private SoundEvent randomKnockSound() {
            // Picks one of two door knock sounds
            return this.entity.m_217043_().m_188499_()
                    ? ModSounds.KNOCK_ON_DOOR.get()
                    : ModSounds.FAST_KNOCK_ON_DOOR.get();
        }

        /**
         * Scans x, then y, then z over (2r+1)×3×(2r+1) positions and returns the first of three
         * glass-type blocks it finds; radius 2 covers 75 positions. Returns null when none match.
         */
        private BlockPos findNearbyGlass(Level level, BlockPos center, int radius) {
            for (int x = -radius; x <= radius; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        BlockPos pos = center.m_7918_(x, y, z);
                        BlockState state = level.m_8055_(pos);
                        if (state.m_60713_(Blocks.f_50058_) || state.m_60713_(Blocks.f_50185_) || state.m_60713_(Blocks.f_152498_)) {
                            return pos;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Beyond 30 blocks the cooldown is cleared, so a beat plays as soon as the player is back
         * in range. Otherwise closeness scales linearly from 0 at 30 blocks to 1 at contact, and
         * drives the volume, pitch and gap to the next beat.
         */
        private void updateHeartbeat(Level level, double distSqr) {
            if (distSqr > 900.0D) {
                this.heartbeatCooldown = 0;
                return;
            }

            if (this.heartbeatCooldown > 0) {
                this.heartbeatCooldown--;
                return;
            }

            double distance = Math.sqrt(distSqr);
            // At 15 blocks, closeness is 1 − 15/30 = 0.5, giving volume 0.15 + 0.375 = 0.525 and
            // pitch 0.7 + 0.3 = 1.0.
            float closeness = (float) Math.max(0.0D, Math.min(1.0D, 1.0D - distance / 30.0D));
            float volume = 0.15F + closeness * 0.75F;
            float pitch = 0.7F + closeness * 0.6F;

            // A roll of 0 skips the sound, but the cooldown below is still set, so a skipped beat
            // leaves a full gap.
            if (this.entity.m_217043_().m_188503_(20) != 0) { // 95% chance to play
                level.m_5594_(null, this.targetPlayer.m_20183_(),
                        SoundEvents.f_215762_,
                        SoundSource.HOSTILE, volume, pitch);
            }

            // The gap shrinks as the player nears: 55 updates at 30 blocks, 35 at 15 blocks and 15
            // at contact.
            this.heartbeatCooldown = Math.max(8, (int) (55.0F - closeness * 40.0F));
        }

        /**
         * Computes the yaw that points at the player, adds 180 degrees, and writes the result
         * through three setter calls and three fields so that every stored rotation value holds
         * the same angle.
         */
        private void faceAwayFrom(Player player) {
            double dx = player.m_20185_() - this.entity.m_20185_();
            double dz = player.m_20189_() - this.entity.m_20189_();
            // The angle from m_14136_(dz, dx) is converted from radians to degrees and shifted by
            // 90 to give the yaw toward the player.
            float yawToPlayer = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
            float awayYaw = yawToPlayer + 180.0F;
            this.entity.m_146922_(awayYaw);
            this.entity.m_5618_(awayYaw);
            this.entity.m_5616_(awayYaw);
            this.entity.f_19859_ = awayYaw;
            this.entity.f_20884_ = awayYaw;
            this.entity.f_20886_ = awayYaw;
        }

        /**
         * At 1 in 90 per call, tries up to 6 random spots in a 7×3×7 box centred on the player
         * rather than the mob. It stops after the first door it acts on.
         */
        private void hauntDoorsNearPlayer(Level level) {
            if (this.entity.m_217043_().m_188503_(90) != 0) return;

            BlockPos center = this.targetPlayer.m_20183_();
            for (int i = 0; i < 6; i++) {
                int dx = this.entity.m_217043_().m_188503_(7) - 3;
                int dy = this.entity.m_217043_().m_188503_(3) - 1;
                int dz = this.entity.m_217043_().m_188503_(7) - 3;
                BlockPos pos = center.m_7918_(dx, dy, dz);
                BlockState state = level.m_8055_(pos);
                if (state.m_60734_() instanceof DoorBlock door) {
                    if (!door.m_52815_(state)) {
                        door.m_153165_(this.entity, level, state, pos, true);
                        level.m_5594_(null, pos, randomKnockSound(), SoundSource.BLOCKS, 1.0F, 1.0F);
                        break;
                    }
                }
            }
        }

        /**
         * Needs a ServerPlayer and a ServerLevel, then passes a 1 in 120 roll. It asks
         * PlayerActionTracker for a sound recorded within 60 of the current m_46467_ value,
         * replays it near the player, and then consumes it, so the same record is not echoed
         * twice.
         */
        private void attemptMimicSound(Level level) {
            if (!(this.targetPlayer instanceof ServerPlayer serverPlayer)) return;
            if (!(level instanceof ServerLevel serverLevel)) return;
            if (this.entity.m_217043_().m_188503_(120) != 0) return;

            PlayerActionTracker.RecentSound recent = PlayerActionTracker.getRecentSound(serverPlayer, level.m_46467_(), 60);
            if (recent == null) return;

            // The echo point keeps the player's height and lies at least 6 blocks away
            // horizontally.
            BlockPos echoPos = randomNearbyEchoPos(serverLevel, this.targetPlayer.m_20183_());
            level.m_5594_(null, echoPos, recent.sound(), SoundSource.AMBIENT, 0.8F, 1.0F);
            PlayerActionTracker.consume(serverPlayer);
        }

        /**
         * Picks a random angle around the full circle and a distance of 6 plus a roll from
         * m_188503_(8). Casting to int truncates toward zero, so an angle of 0 with distance 10
         * gives x + 10 and z + 0.
         */
        private BlockPos randomNearbyEchoPos(ServerLevel level, BlockPos center) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            int dist = 6 + level.f_46441_.m_188503_(8);
            int x = center.m_123341_() + (int)(Math.cos(angle) * dist);
            int z = center.m_123343_() + (int)(Math.sin(angle) * dist);
            return new BlockPos(x, center.m_123342_(), z);
        }

        /**
         * At 1 in 250 per call, tries up to 6 random spots in an 11×5×11 box around the player. A
         * listed torch is removed with m_7471_. A campfire changes only if its state has the
         * f_51227_ property and it is true, in which case it is set to false. The method returns
         * after the first hit.
         */
        private void attemptExtinguishLights(Level level) {
            if (this.entity.m_217043_().m_188503_(250) != 0) return;
            BlockPos center = this.targetPlayer.m_20183_();

            for (int i = 0; i < 6; i++) {
                int dx = this.entity.m_217043_().m_188503_(11) - 5;
                int dy = this.entity.m_217043_().m_188503_(5) - 2;
                int dz = this.entity.m_217043_().m_188503_(11) - 5;
                BlockPos pos = center.m_7918_(dx, dy, dz);
                BlockState state = level.m_8055_(pos);
                Block block = state.m_60734_();

                if (EXTINGUISHABLE_TORCHES.contains(block)) {
                    level.m_7471_(pos, false);
                    extinguishEffects(level, pos);
                    return;
                }
                if (block instanceof CampfireBlock && state.m_61138_(CampfireBlock.f_51227_) && state.m_61143_(CampfireBlock.f_51227_)) {
                    level.m_7731_(pos, state.m_61124_(CampfireBlock.f_51227_, false), 3);
                    extinguishEffects(level, pos);
                    return;
                }
            }
        }

        /**
         * Shared by both extinguish cases: a sound, plus 12 particles that appear only on a
         * ServerLevel.
         */
        private void extinguishEffects(Level level, BlockPos pos) {
            level.m_5594_(null, pos, SoundEvents.f_11914_, SoundSource.HOSTILE, 1.0F, 1.0F);
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123762_,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                        12, 0.15, 0.25, 0.15, 0.02);
            }
        }

        private void attemptBuildBlock(Level level, double distSqr) {
            // Occasionally places a block (sometimes two stacked) next to itself.
            if (!(level instanceof ServerLevel serverLevel)) return;
            // This roll is taken on every call, before the distance check. Beyond 20 blocks a
            // build therefore needs both this 1 in 50 and the 1 in 500 below: 1 in 25,000 per
            // call.
            boolean ignoreRangeLimit = this.entity.m_217043_().m_188503_(50) == 0; // 2% chance to build anywhere
            if (distSqr > 400.0D && !ignoreRangeLimit) return;
            if (this.entity.m_217043_().m_188503_(500) != 0) return;

            BlockPos basePos = this.entity.m_20183_();
            // Makes up to 4 tries in the 3×3 square at the mob's height. A spot must be empty and
            // have no player within 0.3 of its block box.
            for (int attempt = 0; attempt < 4; attempt++) {
                int dx = this.entity.m_217043_().m_188503_(3) - 1;
                int dz = this.entity.m_217043_().m_188503_(3) - 1;
                BlockPos placePos = basePos.m_7918_(dx, 0, dz);
                BlockState existing = level.m_8055_(placePos);

                if (existing.m_60795_()) {
                    AABB box = new AABB(placePos);
                    if (level.m_45976_(Player.class, box.m_82400_(0.3D)).isEmpty()) {
                        Block block = BUILD_BLOCKS[this.entity.m_217043_().m_188503_(BUILD_BLOCKS.length)];
                        level.m_7731_(placePos, block.m_49966_(), 3);
                        level.m_5594_(null, placePos, SoundEvents.f_12447_, SoundSource.HOSTILE, 0.6F, 0.7F);
                        // Each placed block is registered with EphemeralBlockManager together with
                        // the state it replaced.
                        EphemeralBlockManager.trackPlacedBlock(serverLevel, placePos, existing);
                        BlockPos abovePos = placePos.m_7494_();
                        BlockState aboveExisting = level.m_8055_(abovePos);
                        // A coin flip stacks the same block one higher, but only if that spot is
                        // also empty; that block is tracked the same way.
                        if (this.entity.m_217043_().m_188499_() && aboveExisting.m_60795_()) {
                            level.m_7731_(abovePos, block.m_49966_(), 3);
                            EphemeralBlockManager.trackPlacedBlock(serverLevel, abovePos, aboveExisting);
                        }
                        return;
                    }
                }
            }
        }

        private void attemptPlaceSign(Level level, double distSqr) {
            // Rarely places a sign with a creepy message nearby.
            boolean ignoreRangeLimit = this.entity.m_217043_().m_188503_(50) == 0; // 2% chance to place anywhere
            // Uses the same range rule as attemptBuildBlock: beyond 20 blocks only the 1 in 50
            // roll lets it continue, then 1 in 700 follows, so about 1 in 35,000 per call out
            // there.
            if (distSqr > 400.0D && !ignoreRangeLimit) return;
            if (this.entity.m_217043_().m_188503_(700) != 0) return;

            BlockPos basePos = this.entity.m_20183_();
            // Makes up to 5 tries in a 5×5 square at the mob's height. A try is skipped when the
            // block below has an empty shape from m_60812_ or a player is within 0.3 of the spot;
            // the first empty spot that passes gets the sign.
            for (int attempt = 0; attempt < 5; attempt++) {
                int dx = this.entity.m_217043_().m_188503_(5) - 2;
                int dz = this.entity.m_217043_().m_188503_(5) - 2;
                BlockPos placePos = basePos.m_7918_(dx, 0, dz);
                BlockState existing = level.m_8055_(placePos);

                if (existing.m_60795_()) {
                    BlockState below = level.m_8055_(placePos.m_7495_());
                    if (below.m_60812_(level, placePos.m_7495_()).m_83281_()) {
                        continue;
                    }
                    AABB box = new AABB(placePos);
                    if (!level.m_45976_(Player.class, box.m_82400_(0.3D)).isEmpty()) {
                        continue;
                    }

                    Block signBlock = SIGN_BLOCKS[this.entity.m_217043_().m_188503_(SIGN_BLOCKS.length)];
                    level.m_7731_(placePos, signBlock.m_49966_(), 3);
                    // Text is written only if the placed block yields a SignBlockEntity; otherwise
                    // the sign stays blank, but the sound still plays.
                    if (level.m_7702_(placePos) instanceof SignBlockEntity sign) {
                        String message = SIGN_MESSAGES[this.entity.m_217043_().m_188503_(SIGN_MESSAGES.length)];
                        String[] lines = wrapSignText(message);
                        SignText text = sign.m_277142_();
                        // Each m_276913_ result is reassigned to text and the final value is
                        // stored; the i < 4 bound also caps the lines at four.
                        for (int i = 0; i < lines.length && i < 4; i++) {
                            text = text.m_276913_(i, Component.m_237113_(lines[i]));
                        }
                        // After storing the text, the method calls m_6596_ and m_7260_ with the
                        // same state as old and new, so the change is announced without altering
                        // the block.
                        sign.m_276956_(text, true);
                        sign.m_6596_();
                        level.m_7260_(placePos, signBlock.m_49966_(), signBlock.m_49966_(), 3);
                    }
                    level.m_5594_(null, placePos, SoundEvents.f_12447_, SoundSource.HOSTILE, 0.5F, 0.6F);
                    return;
                }
            }
        }

        private String[] wrapSignText(String message) {
            String[] words = message.split(" ");
            List<String> lines = new ArrayList<>();
            StringBuilder current = new StringBuilder();
            for (String word : words) {
                if (current.length() + word.length() + 1 > 14) {
                    lines.add(current.toString());
                    current = new StringBuilder();
                    if (lines.size() >= 4) break;
                }
                if (current.length() > 0) current.append(' ');
                current.append(word);
            }
            if (current.length() > 0 && lines.size() < 4) {
                lines.add(current.toString());
            }
            return lines.toArray(new String[0]);
        }

        /**
         * Does nothing when m_5776_() is true. Otherwise it breaks the block with false as the
         * second argument, fires a level event carrying the id Block.m_49956_ gives for the old
         * state, and plays a break sound.
         */
        private void breakGlass(Level level, BlockPos pos, BlockState glassState) {
            if (level.m_5776_()) return;
            level.m_46961_(pos, false);
            level.m_46796_(2001, pos, Block.m_49956_(glassState));
            level.m_5594_(null, pos, SoundEvents.f_11983_, SoundSource.HOSTILE, 1.0F, 0.8F);
        }

        /**
         * When m_5776_() is false, plays a screech, emits a 30-particle burst on a ServerLevel and
         * calls m_146870_ on the mob. Otherwise only a screen shake runs and the mob is left
         * untouched.
         */
        private void vanish() {
            Level level = this.entity.m_9236_();
            if (!level.m_5776_()) {
                level.m_5594_(null, this.entity.m_20183_(), ModSounds.SCREECH.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123755_, this.entity.m_20185_(), this.entity.m_20186_() + 1.0, this.entity.m_20189_(), 30, 0.2, 0.5, 0.2, 0.05);
                }
                this.entity.m_146870_();
            } else {
                ScreenShakeManager.triggerShake(15, 1.8F);
            }
        }

        /**
         * Does nothing when m_5776_() is true. With a ServerLevel and a ServerPlayer, a 1 in 15
         * roll tries LoreProgressManager first, and a true result ends with a laugh and no item. A
         * false result or a failed roll falls through to spawning the named item half a block
         * above the mob.
         */
        private void dropMemento() {
            Level level = this.entity.m_9236_();
            if (level.m_5776_()) return;

            // Rarely grants a lore page; otherwise drops a named item
            if (level instanceof ServerLevel serverLevel
                    && this.targetPlayer instanceof ServerPlayer serverPlayer
                    && this.entity.m_217043_().m_188503_(15) == 0) {
                if (LoreProgressManager.grantRandomLorePage(serverLevel, serverPlayer)) {
                    level.m_5594_(null, this.entity.m_20183_(), ModSounds.LAUGH.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                    return;
                }
            }

            // A fresh stack is built on each drop, so every memento carries the same fixed name.
            ItemStack memento = new ItemStack(Items.f_42516_);
            memento.m_41714_(Component.m_237113_("§4I AM ALWAYS BEHIND YOU"));
            
            ItemEntity itemEntity = new ItemEntity(level,
                    this.entity.m_20185_(), this.entity.m_20186_() + 0.5, this.entity.m_20189_(),
                    memento);
            level.m_7967_(itemEntity);
            level.m_5594_(null, this.entity.m_20183_(), ModSounds.LAUGH.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        }

        /**
         * Returns true when the player's look vector and the direction from their eye to the mob's
         * mid-height have a dot product above 0.6, and m_142582_ also accepts the mob. For unit
         * vectors that means an angle under about 53 degrees: a mob 45 degrees off-centre (dot ≈
         * 0.71) counts, but one 60 degrees off (dot 0.5) does not.
         */
        private boolean isPlayerLookingAtMe(Player player, PreviousPlayerEntity stalker) {
            Vec3 playerEyePos = player.m_20299_(1.0F);
            Vec3 playerLookVec = player.m_20252_(1.0F);
            Vec3 stalkerPos = stalker.m_20182_().m_82520_(0.0D, stalker.m_20206_() / 2.0F, 0.0D);
            Vec3 directionToStalker = stalkerPos.m_82546_(playerEyePos).m_82541_();
            double dotProduct = playerLookVec.m_82526_(directionToStalker);
            return dotProduct > 0.6D && player.m_142582_(stalker);
        }
    }
}
