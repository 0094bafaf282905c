package com.melroro;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * PreviousPlayerDecoyEntity — señuelo del Previo Jugador.
 *
 * Comportamiento:
 *   - Persigue al jugador mas cercano y lo mira.
 *   - La entidad es de corta vida (~5 segundos) y desaparece con humo al
 *     terminar o si es atacada.
 */
public class PreviousPlayerDecoyEntity extends PreviousPlayerEntity {

    // ── Ciclo de vida ───────────────────────────────────────────────────────
    /** Ticks restantes antes de desaparecer automaticamente. 100 ticks = 5 segundos. */
    private int lifeSpanTicks = 100;

    // ── Constructor ──────────────────────────────────────────────────────────

    public PreviousPlayerDecoyEntity(EntityType<? extends PreviousPlayerEntity> type, Level level) {
        super(type, level);
    }

    // ── Atributos ────────────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_,      1.0)   // se destruye con cualquier golpe
                .m_22268_(Attributes.f_22279_,  0.35)
                .m_22268_(Attributes.f_22281_,   0.0);  // no genera danio — solo asusta
    }

    // ── IA ───────────────────────────────────────────────────────────────────

    @Override
    protected void m_8099_() {
        // MeleeAttackGoal at 1 outranks LookAtPlayerGoal at 2; false stops it from chasing a
        // target it can no longer see.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 8.0F));
        // true means the player must be visible to be chosen as a target.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        // lifeSpanTicks only counts down where f_46443_ is false, so 100 calls of this method end
        // the decoy, about 5 seconds at 20 per second.
        if (!this.m_9236_().f_46443_) {
            lifeSpanTicks--;
            if (lifeSpanTicks <= 0) vanishWithSmoke();
        }
    }

    // ── Vanishing ─────────────────────────────────────────────────────────────

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Any hit of any amount ends the decoy at once; source and amount are ignored, and health
        // is never lowered on this path.
        if (!this.m_9236_().f_46443_) vanishWithSmoke();
        return true; // lo acepta para desvanecerse, pero no le hace danio real
    }

    /**
     * Removal always happens; the smoke and sound are only produced when the level is a
     * ServerLevel.
     */
    private void vanishWithSmoke() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // 20 particles centred one block above the feet, spread 0.3/0.5/0.3 around that point,
            // speed 0.05.
            serverLevel.m_8767_(
                ParticleTypes.f_123759_,
                this.m_20185_(), this.m_20186_() + 1.0, this.m_20189_(),
                20, 0.3, 0.5, 0.3, 0.05);
            // The null player leaves no listener excluded; pitch 0.5 plays the sound lower than
            // normal.
            serverLevel.m_5594_(null, this.m_20183_(),
                SoundEvents.f_144098_,
                SoundSource.HOSTILE,
                1.0f, 0.5f);
        }
        // Runs after the effects so they still read the decoy's position.
        this.m_146870_();
    }
}
