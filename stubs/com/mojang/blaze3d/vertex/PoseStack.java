// Stand-in for Minecraft: a stack of poses: a translation and the pitch and yaw turned so far.
// Rotation does not move the translation; scale is left out.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {

    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[5]);
    }

    public void m_85836_() {
        stack.push(stack.peek().clone());
    }

    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public void m_252880_(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] += x;
        top[1] += y;
        top[2] += z;
    }

    public void rotate(float xRot, float yRot) {
        float[] top = stack.peek();
        top[3] += xRot;
        top[4] += yRot;
    }

    public float x() { return stack.peek()[0]; }

    public float y() { return stack.peek()[1]; }

    public float z() { return stack.peek()[2]; }

    public float xRot() { return stack.peek()[3]; }

    public float yRot() { return stack.peek()[4]; }
}
