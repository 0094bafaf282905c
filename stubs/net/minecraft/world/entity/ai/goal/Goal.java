// Stand-in for Minecraft: a goal of a mob, run by a GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {

    public enum Flag {
        MOVE,
        LOOK,
        JUMP,
        TARGET
    }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_();

    public boolean m_8045_() {
        return m_8036_();
    }

    public void m_8056_() {
    }

    public void m_8041_() {
    }

    public void m_8037_() {
    }

    /** True for a goal whose tick must run every game tick, not only on the selector's full ticks. */
    public boolean m_183429_() {
        return false;
    }

    /** A delay in ticks as a count of the selector's full ticks, which come every other tick. */
    protected static int m_186073_(int ticks) {
        return (ticks + 1) / 2;
    }

    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> getFlags() {
        return flags;
    }
}
