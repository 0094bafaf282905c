// Stand-in for Minecraft: runs a mob's goals by priority. A goal that shares a flag with a running
// goal of a lower or equal priority number waits; starting one stops those of a higher number.
// The mob runs it in full every other tick; on the ticks between, only the running goals that ask
// for every tick are ticked.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {

    private static final class WrappedGoal {
        final int priority;
        final Goal goal;
        boolean running;

        WrappedGoal(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }

        boolean sharesFlag(WrappedGoal other) {
            return other != this && !Collections.disjoint(goal.getFlags(), other.goal.getFlags());
        }
    }

    private final List<WrappedGoal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void tick() {
        for (WrappedGoal w : goals) {
            if (w.running && !w.goal.m_8045_()) stop(w);
        }
        for (WrappedGoal w : goals) {
            if (w.running) continue;
            boolean blocked = goals.stream().anyMatch(r -> r.running && r.sharesFlag(w) && r.priority <= w.priority);
            if (blocked || !w.goal.m_8036_()) continue;
            goals.stream().filter(r -> r.running && r.sharesFlag(w)).forEach(this::stop);
            w.running = true;
            w.goal.m_8056_();
        }
        for (WrappedGoal w : goals) {
            if (w.running) w.goal.m_8037_();
        }
    }

    /** A tick between two full ones: only the running goals that ask for every tick. */
    public void tickRunningGoals() {
        for (WrappedGoal w : goals) {
            if (w.running && w.goal.m_183429_()) w.goal.m_8037_();
        }
    }

    private void stop(WrappedGoal w) {
        w.running = false;
        w.goal.m_8041_();
    }

    /** The goals running now. */
    public List<Goal> getRunningGoals() {
        return goals.stream().filter(w -> w.running).map(w -> w.goal).toList();
    }
}
