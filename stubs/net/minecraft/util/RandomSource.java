// Stand-in for Minecraft: a source of random numbers.
package net.minecraft.util;

import java.util.SplittableRandom;

public class RandomSource {

    private final SplittableRandom random;

    /**
     * A seeded SplittableRandom yields other numbers than Minecraft's generators for the same
     * seed.
     */
    public RandomSource(long seed) {
        this.random = new SplittableRandom(seed);
    }

    public int m_188503_(int bound) {
        return random.nextInt(bound);
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public boolean m_188499_() {
        return random.nextBoolean();
    }

    public long nextLong() {
        return random.nextLong();
    }
}
