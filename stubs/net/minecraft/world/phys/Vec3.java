// Stand-in for Minecraft: a 3D vector. Only y keeps its Minecraft field name, the one the mod reads.
package net.minecraft.world.phys;

public class Vec3 {

    public static final Vec3 ZERO = new Vec3(0, 0, 0);

    public final double x;
    public final double f_82480_;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.f_82480_ = y;
        this.z = z;
    }

    public Vec3 m_82520_(double dx, double dy, double dz) {
        return new Vec3(x + dx, f_82480_ + dy, z + dz);
    }

    public Vec3 m_82546_(Vec3 other) {
        return new Vec3(x - other.x, f_82480_ - other.f_82480_, z - other.z);
    }

    public Vec3 m_82541_() {
        double length = Math.sqrt(x * x + f_82480_ * f_82480_ + z * z);
        return length < 1.0E-4 ? ZERO : new Vec3(x / length, f_82480_ / length, z / length);
    }

    public double m_82526_(Vec3 other) {
        return x * other.x + f_82480_ * other.f_82480_ + z * other.z;
    }
}
