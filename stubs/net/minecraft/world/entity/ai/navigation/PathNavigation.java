// Stand-in for Minecraft: moves a mob in a straight line toward an entity or a spot, at the
// speed modifier times its MOVEMENT_SPEED per tick. No pathfinding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {

    private final Mob mob;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_5624_(Entity entity, double speedModifier) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        this.targetEntity = null;
        this.targetPos = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        targetEntity = null;
        targetPos = null;
    }

    public boolean isDone() {
        return targetEntity == null && targetPos == null;
    }

    public void tick() {
        if (targetEntity != null && !targetEntity.m_6084_()) m_26573_();
        if (isDone()) return;
        Vec3 target = targetEntity != null ? targetEntity.m_20182_() : targetPos;
        Vec3 d = target.m_82546_(mob.m_20182_());
        double distance = Math.sqrt(d.m_82526_(d));
        // An entity is followed up to one block away; a spot is walked onto, then the path ends.
        double stopAt = targetEntity != null ? 1.0 : 0.0;
        double step = Math.min(speedModifier * mob.getAttributeValue(Attributes.f_22279_), distance - stopAt);
        if (step > 0) {
            Vec3 dir = d.m_82541_();
            mob.m_6034_(mob.m_20185_() + dir.x * step, mob.m_20186_() + dir.f_82480_ * step, mob.m_20189_() + dir.z * step);
            float yaw = (float) Math.toDegrees(Math.atan2(dir.z, dir.x)) - 90.0F;
            mob.m_146922_(yaw);
            mob.m_5618_(yaw);
        } else if (targetPos != null) {
            m_26573_();
        }
    }
}
