// Stand-in for Minecraft: turns a mob's head toward what it is told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {

    private final Mob mob;
    private Vec3 wanted;
    private float maxYaw;
    private float maxPitch;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) {
        this.wanted = entity.m_20299_(1.0F);
        this.maxYaw = maxYaw;
        this.maxPitch = maxPitch;
    }

    public void setLookAt(double x, double y, double z) {
        this.wanted = new Vec3(x, y, z);
        this.maxYaw = 10.0F;
        this.maxPitch = 40.0F;
    }

    public void tick() {
        if (wanted == null) return;
        Vec3 d = wanted.m_82546_(mob.m_20299_(1.0F));
        float yaw = (float) Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.x * d.x + d.z * d.z)));
        mob.m_5616_(approach(mob.getYHeadRot(), yaw, maxYaw));
        mob.setXRot(approach(mob.m_146909_(), pitch, maxPitch));
        // The wanted point is cleared after one turn, and an idle head is left alone. Minecraft
        // keeps looking for two ticks and turns the head back toward the body.
        wanted = null;
    }

    private static float approach(float from, float to, float maxStep) {
        float diff = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxStep, Math.min(maxStep, diff));
    }
}
