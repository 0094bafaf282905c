/*
 * Checks the decoys that appear when the stalker is hurt: how many appear, where they stand, that
 * they pursue the player, and that they are removed after a fixed time or on any hit. Each removal
 * plays one sound and leaves one particle event. Both tests use hurtStalkerUntilDecoysAppear,
 * which drives the attacks and returns the decoys present at that moment.
 */
package com.melroro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;

class DecoyTest extends WorldTest {

    /**
     * Turns the player toward the stalker, then attacks with 0.5 damage once per tick, with 40 as
     * the tick bound, and stops as soon as any decoy exists.
     */
    private List<PreviousPlayerDecoyEntity> hurtStalkerUntilDecoysAppear(PreviousPlayerEntity stalker) {
        w.player.lookAt(stalker.m_20182_().m_82520_(0, 0.9, 0));
        w.tickUntil(40, () -> {
            w.player.attack(stalker, 0.5F);
            return !w.entities(PreviousPlayerDecoyEntity.class).isEmpty();
        });
        return w.entities(PreviousPlayerDecoyEntity.class);
    }

    @Test
    void hurtingTheStalkerSpawns2Or3DecoysThatChaseAndVanishInSmokeAfter5Seconds() {
        w = new TestWorld(20);
        PreviousPlayerEntity stalker = w.spawn(PreviousPlayerMod.PREVIOUS_PLAYER.get(), 0.5, 64, 10.5);
        List<PreviousPlayerDecoyEntity> decoys = hurtStalkerUntilDecoysAppear(stalker);
        assertTrue(decoys.size() == 2 || decoys.size() == 3, decoys.size() + " decoys");
        for (PreviousPlayerDecoyEntity decoy : decoys) {
            // Both checked values of each decoy must lie within 1.5 of the stalker's spawn values
            // 0.5 and 10.5.
            assertTrue(Math.abs(decoy.m_20185_() - 0.5) <= 1.5 && Math.abs(decoy.m_20189_() - 10.5) <= 1.5);
        }
        PreviousPlayerDecoyEntity first = decoys.get(0);
        double start = first.m_20280_(w.player);
        // Twenty ticks later the first decoy must target the player and be nearer than the
        // distance measured at the start.
        w.tick(20);
        assertSame(w.player, first.m_5448_());
        assertTrue(first.m_20280_(w.player) < start);
        // 20 + 79 = 99 ticks keep every decoy and one more tick removes them all, so removal lands
        // exactly 100 ticks after the decoys were returned.
        w.tick(79);
        assertTrue(w.entities(PreviousPlayerDecoyEntity.class).size() == decoys.size());
        w.tick(1);
        assertTrue(w.entities(PreviousPlayerDecoyEntity.class).isEmpty());
        // One f_144098_ sound and one f_123759_ particle event per decoy, counted over all decoys
        // together.
        assertEquals(decoys.size(), w.sounds(SoundEvents.f_144098_).size());
        assertEquals(decoys.size(), w.level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123759_).count());
    }

    @Test
    void anyHitEndsADecoyAtOnce() {
        w = new TestWorld(21);
        PreviousPlayerEntity stalker = w.spawn(PreviousPlayerMod.PREVIOUS_PLAYER.get(), 0.5, 64, 10.5);
        PreviousPlayerDecoyEntity decoy = hurtStalkerUntilDecoysAppear(stalker).get(0);
        // Even a zero-damage hit must count as landed and remove the decoy at once with one sound.
        assertTrue(w.player.attack(decoy, 0.0F));
        assertTrue(decoy.isRemoved());
        assertEquals(1, w.sounds(SoundEvents.f_144098_).size());
    }
}
