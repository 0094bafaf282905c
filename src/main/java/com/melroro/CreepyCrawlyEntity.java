package com.melroro;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * The Creepy Crawly - a stalking monster that only chases and attacks its target
 * while the target stands in darkness.
 *
 * AI Behaviour:
 * - Wanders and looks around when not chasing.
 * - Checks the light level at the target's position each tick while chasing.
 *   • In darkness  → chases the target, attacking when in reach.
 *   • In light     → stops, occasionally growls, and gives up after a grace period.
 * - Plays ambient flavor sounds while it has no target.
 */
public class CreepyCrawlyEntity extends Monster {

    public CreepyCrawlyEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    // Ticks until the next ambient flavor sound may play
    private int ambientSoundCooldown = 0;

    // -------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0D)           // HP
                .m_22268_(Attributes.f_22279_, 0.32D)           // Movement speed
                .m_22268_(Attributes.f_22281_, 6.0D)            // Attack damage
                .m_22268_(Attributes.f_22277_, 24.0D);          // Follow range
    }

    // -------------------------------------------------------------------------
    // Goals
    // -------------------------------------------------------------------------

    @Override
    protected void m_8099_() {
        // Chase the target while it stands in darkness
        this.f_21345_.m_25352_(1, new DarknessAttackGoal(this, 1.15D, true));
        // Roaming behavior when not chasing
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // Targeting
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // =========================================================================
    // Ambient Sounds
    // =========================================================================

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (!this.m_9236_().m_5776_()) {
            // Counts down every tick, target or not. Only at zero, and only with no m_5448_, does
            // a 1-in-3 roll each tick play a sound. m_188503_(200) gives 0..199, so the next wait
            // is 100..299 ticks.
            if (ambientSoundCooldown > 0) {
                ambientSoundCooldown--;
            } else if (this.m_5448_() == null && this.f_19796_.m_188503_(3) == 0) {
                playFlavorSound();
                // Cooldown between flavor sounds (5 to 15 seconds)
                ambientSoundCooldown = 100 + this.f_19796_.m_188503_(200);
            }
        }
    }

    private void playFlavorSound() {
        SoundEvent sound;
        // m_188503_(4) yields 0..3, so each of the four sounds has equal odds; default covers 3.
        switch (this.f_19796_.m_188503_(4)) {
            case 0  -> sound = ModSounds.C_GIGGLE.get();
            case 1  -> sound = ModSounds.C_WHISPERING.get();
            case 2  -> sound = ModSounds.C_HUMMING.get();
            default -> sound = ModSounds.C_SCRATCH.get();
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), sound, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The scream follows only a hit that super reports as successful, and never when m_5776_
        // is true.
        boolean success = super.m_7327_(target);
        if (success && !this.m_9236_().m_5776_()) {
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.C_SCREAM.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
        }
        return success;
    }

    @Override
    protected void m_7472_(DamageSource damageSource, int lootingLevel, boolean hitByPlayer) {
        super.m_7472_(damageSource, lootingLevel, hitByPlayer);
        // A lore roll needs hitByPlayer, a ServerPlayer from m_7639_ and a ServerLevel. Any other
        // death gives only what super drops.
        if (hitByPlayer && damageSource.m_7639_() instanceof ServerPlayer serverPlayer
                && this.m_9236_() instanceof ServerLevel serverLevel) {
            // 33% chance to grant a lore page
            if (this.f_19796_.m_188503_(3) == 0) {
                LoreProgressManager.grantRandomLorePage(serverLevel, serverPlayer);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Static helper: dark-check
    // -------------------------------------------------------------------------

    /**
     * Returns {@code true} only when the light level at {@code pos} is at or
     * below {@link PreviousPlayerConfig#CREEPY_CRAWLY_LIGHT_THRESHOLD}.
     */
    static boolean isPositionDark(Level level, BlockPos pos) {
        // The config is read on every call. The test is inclusive: with threshold 7, light 7
        // counts as dark and 8 does not.
        int threshold = PreviousPlayerConfig.CREEPY_CRAWLY_LIGHT_THRESHOLD.get();
        return level.m_46803_(pos) <= threshold;
    }

    // =========================================================================
    // DarknessAttackGoal
    // =========================================================================

    /**
     * AI goal that makes the Creepy Crawly chase and melee-attack its target,
     * but only while the target stands in darkness.
     *
     * Mechanics
     * ─────────────────────────────────────────────────────────────────────────────
     * LUNGE:            On start, the creature plays a HISS sound, gives a player
     *                   target a short effect, and runs faster for a few ticks.
     * RAGE:             Under 30% health it moves faster and attacks more often.
     * GRACE MECHANIC:   ~3s of light is forgiven before giving up.
     */
    private static class DarknessAttackGoal extends Goal {

        private final CreepyCrawlyEntity mob;
        private final double speedModifier;
        private final boolean followEvenIfNotSeen;

        /**
         * Set only in m_8036_ and cleared in m_8041_; m_8037_ does nothing while it is null.
         */
        private LivingEntity target;
        private int attackCooldown = 0;
        /**
         * Decremented only on dark ticks in m_8037_, so lit ticks pause the lunge instead of using
         * it up.
         */
        private int lungeTicksRemaining = 0;
        /**
         * Counts consecutive lit checks, which the selector makes every other tick. It resets on any
         * dark check and when the goal starts.
         */
        private int graceTicks = 0;
        private int proximitySoundCooldown = 0;

        /**
         * Compared with the squared distance, so 2.5 blocks becomes 6.25.
         */
        private static final double ATTACK_REACH = 2.5D;

        // Lunge: speed multiplier when starting an attack
        private static final double LUNGE_SPEED_MULTIPLIER = 1.8D;
        /**
         * For 15 dark ticks the speed is 1.15 × 1.8 = 2.07, using the modifier registered in
         * m_8099_.
         */
        private static final int LUNGE_DURATION_TICKS = 15;

        // ~3 seconds of forgiveness in light
        private static final int MAX_GRACE_TICKS = 60;

        // Rage state triggers
        private static final float RAGE_HEALTH_THRESHOLD = 0.3f; // 30% HP
        /**
         * Stacks with the lunge: 1.15 × 1.8 × 1.3 ≈ 2.69 when both apply.
         */
        private static final double RAGE_SPEED_MULTIPLIER = 1.3D;

        DarknessAttackGoal(CreepyCrawlyEntity mob, double speedModifier, boolean followEvenIfNotSeen) {
            this.mob = mob;
            this.speedModifier = speedModifier;
            this.followEvenIfNotSeen = followEvenIfNotSeen;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        // ---- Goal lifecycle ------------------------------------------------

        @Override
        public boolean m_8036_() {
            // Only the mob's current target is considered. This goal never picks one itself and
            // leaves that to the targeting selector.
            LivingEntity candidate = this.mob.m_5448_();
            if (candidate == null || !candidate.m_6084_()) return false;
            // Refuse to engage if the target is standing in a lit area
            if (!isPositionDark(this.mob.m_9236_(), candidate.m_20183_())) return false;
            this.target = candidate;
            return true;
        }

        @Override
        public boolean m_8045_() {
            if (this.target == null || !this.target.m_6084_()) return false;
            // Unless told to follow unseen targets, stop once the target is out of sight
            if (!this.followEvenIfNotSeen && !this.mob.m_21574_().m_148306_(this.target)) return false;

            // Checks come every other tick, so m_186073_ turns the 60 grace ticks into 30 checks:
            // the goal keeps running through about 60 lit ticks. A single dark check resets the count.
            if (isPositionDark(this.mob.m_9236_(), this.target.m_20183_())) {
                this.graceTicks = 0;
                return true; // In darkness - keep attacking
            }

            // In light - grace period then give up
            this.graceTicks++;
            return this.graceTicks <= m_186073_(MAX_GRACE_TICKS);
        }

        @Override
        public void m_8056_() {
            // Plays on every start, including a restart after the grace period runs out.
            this.mob.m_9236_().m_5594_(null, this.mob.m_20183_(), ModSounds.HISS.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
            this.lungeTicksRemaining = LUNGE_DURATION_TICKS;
            this.graceTicks = 0;
            if (this.target instanceof Player) {
                // Lasts 20 ticks at amplifier 0. Only Player targets receive it.
                this.target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 20, 0, false, false));
            }
        }

        @Override
        public void m_8041_() {
            this.target = null;
            // Without this stop the mob would keep walking its old path toward a target it has
            // dropped.
            this.mob.m_21573_().m_26573_();
        }

        // ---- Tick ----------------------------------------------------------

        // The swing cooldown, the lunge and the scratch cooldown count game ticks.
        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            if (this.target == null) return;

            // Runs even in light, so the mob keeps facing a target it will not chase.
            this.mob.m_21563_().m_24960_(this.target, 30.0f, 30.0f);

            boolean dark = isPositionDark(this.mob.m_9236_(), this.target.m_20183_());

            if (!dark) {
                // Halts the path on every lit tick. Movement resumes only through m_5624_ on a
                // later dark tick.
                this.mob.m_21573_().m_26573_();
                // A 1-in-40 roll per lit tick gives one growl about every 40 ticks on average.
                if (this.mob.m_217043_().m_188503_(40) == 0) {
                    this.mob.m_9236_().m_5594_(null, this.mob.m_20183_(), ModSounds.GROWL.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                }
                return;
            }

            // Rage state check
            boolean enraged = (this.mob.m_21223_() / this.mob.m_21233_()) < RAGE_HEALTH_THRESHOLD;

            // Speed mechanics
            double currentSpeed = this.speedModifier;
            // Enraged means health below 30% of max. With the 30 HP set above, that is under 9.
            if (this.lungeTicksRemaining > 0) {
                currentSpeed *= LUNGE_SPEED_MULTIPLIER;
                this.lungeTicksRemaining--;
            }
            if (enraged) currentSpeed *= RAGE_SPEED_MULTIPLIER;

            // The path is reissued on every dark tick, so speed changes from lunge or rage apply
            // at once.
            this.mob.m_21573_().m_5624_(this.target, currentSpeed);

            // Horror enhancement: Creep scratch sound based on proximity
            double distSq = this.mob.m_20275_(this.target.m_20185_(), this.target.m_20186_(), this.target.m_20189_());
            updateProximitySound(distSq);

            // Melee attack when within reach
            if (this.attackCooldown > 0) this.attackCooldown--;
            // The cooldown drops before this check, so a value of 20 allows one swing every 20
            // dark ticks, or 12 when enraged. Lit ticks do not count it down.
            if (distSq <= (ATTACK_REACH * ATTACK_REACH) && this.attackCooldown <= 0) {
                this.mob.m_6674_(InteractionHand.MAIN_HAND); // Swing arm for animation
                this.mob.m_7327_(this.target);
                this.attackCooldown = enraged ? 12 : 20; // Faster attacks while enraged
                
                // The 1-in-3 growl follows every swing, whether or not the hit succeeded.
                if (this.mob.m_217043_().m_188503_(3) == 0) {
                    this.mob.m_9236_().m_5594_(null, this.mob.m_20183_(), ModSounds.GROWL.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                }
            }
        }

        private void updateProximitySound(double distSq) {
            // This cooldown only advances on dark ticks, because m_8037_ returns before calling
            // here in light.
            if (this.proximitySoundCooldown > 0) {
                this.proximitySoundCooldown--;
                return;
            }

            double dist = Math.sqrt(distSq);
            // Play the scratching/creeping sound increasingly rapidly as it gets closer
            // Max distance for sound: 20 blocks
            float proximity = (float) Math.max(0.0, Math.min(1.0, 1.0 - (dist / 20.0)));
            
            // Volume runs from 0.3 to 1.0 and pitch from 1.0 to 1.3. At 10 blocks they are 0.65
            // and 1.15.
            float volume = 0.3f + (proximity * 0.7f);
            float pitch = 1.0f + (proximity * 0.3f);

            this.mob.m_9236_().m_5594_(null, this.mob.m_20183_(), ModSounds.C_SCRATCH.get(), SoundSource.HOSTILE, volume, pitch);
            
            // Calculate cooldown - from 30 ticks (far) down to 6 ticks (close/fast scratching)
            this.proximitySoundCooldown = Math.max(6, (int)(30.0f - (proximity * 24.0f)));
        }
    }

}
