// Stand-in for Minecraft: a block position.
package net.minecraft.core;

/**
 * A record here, while Minecraft's BlockPos is a class extending Vec3i, with a mutable subclass.
 */
public record BlockPos(int x, int y, int z) {

    /** The block holding a point, rounding down. */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos m_7949_() { return this; }

    public BlockPos m_7495_() { return m_7918_(0, -1, 0); }

    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }

    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos m_121945_(Direction direction) {
        return m_7918_(direction.stepX, direction.stepY, direction.stepZ);
    }

    public int m_123341_() { return x; }

    public int m_123342_() { return y; }

    public int m_123343_() { return z; }

    public double m_123331_(BlockPos other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
