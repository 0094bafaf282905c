// Stand-in for Minecraft: makes the nearest entity of a kind within follow range the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {

    private final Mob mob;
    private final Class<T> targetType;
    private final boolean mustSee;
    private LivingEntity target;
    private int unseenTicks;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    private double followRange() {
        return mob.getAttributeValue(Attributes.f_22277_);
    }

    @Override
    public boolean m_8036_() {
        // Minecraft's goal searches only on a random one-in-ten chance per tick, and its search
        // box reaches just four blocks up and down; this stub searches on every call, in a cube as
        // tall as the follow range.
        target = mob.m_9236_().m_45976_(targetType, mob.getBoundingBox().m_82400_(followRange())).stream()
                .filter(e -> e != mob && e.m_6084_() && mob.m_20280_(e) <= followRange() * followRange())
                .filter(e -> !mustSee || mob.m_21574_().m_148306_(e))
                .min(Comparator.comparingDouble(mob::m_20280_))
                .orElse(null);
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity current = mob.m_5448_();
        if (current == null || !current.m_6084_() || mob.m_20280_(current) > followRange() * followRange()) {
            return false;
        }
        if (mustSee) {
            unseenTicks = mob.m_21574_().m_148306_(current) ? 0 : unseenTicks + 1;
            return unseenTicks <= 60;
        }
        return true;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(target);
        unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
