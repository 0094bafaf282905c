// Stand-in for Minecraft: the particle kinds the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("poof");
    public static final SimpleParticleType f_123755_ = new SimpleParticleType("large_smoke");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
}
