// Stand-in for Minecraft: anything in a level that has a position and ticks.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {

    public final RandomSource f_19796_;
    public int f_19797_;
    public float f_19859_;
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    protected double xo, zo;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean removed;
    protected UUID uuid;
    private final CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = new RandomSource(level.f_46441_.nextLong());
        this.uuid = new UUID(f_19796_.nextLong(), f_19796_.nextLong());
    }

    public Level m_9236_() { return level; }

    public EntityType<?> getType() { return type; }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.xo = x;
        this.zo = z;
        m_146922_(yRot);
        setXRot(xRot);
    }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    /** Turns to face a point, from the eyes. */
    public void lookAt(Vec3 target) {
        Vec3 d = target.m_82546_(m_20299_(1.0F));
        // The yaw is not wrapped, so it falls between -270 and 90. Minecraft wraps both angles to
        // -180..180 and also sets the head yaw and the previous-tick rotations.
        m_146922_((float) (Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0));
        setXRot((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    public UUID m_20148_() { return uuid; }

    public Component m_7755_() { return Component.m_237113_(type.toString()); }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public double m_20275_(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    /**
     * A player's eyes end up at 1.53 here, where Minecraft puts a standing player's at 1.62.
     */
    protected float getEyeHeight() { return type.getHeight() * 0.85F; }

    /**
     * The partialTick argument is ignored; Minecraft blends between the previous and the current
     * position.
     */
    public Vec3 m_20299_(float partialTick) { return new Vec3(x, y + getEyeHeight(), z); }

    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20206_() { return type.getHeight(); }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public boolean m_6084_() { return !removed; }

    public boolean isRemoved() { return removed; }

    public void m_146870_() { removed = true; }

    public void m_8119_() {
        f_19797_++;
        f_19859_ = yRot;
        xo = x;
        zo = z;
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_6094_() { return false; }

    public RandomSource m_217043_() { return f_19796_; }

    public CompoundTag getPersistentData() { return persistentData; }

    @Override
    public String toString() {
        return String.format("%s at (%.1f, %.1f, %.1f)", m_7755_().getString(), x, y, z);
    }
}
