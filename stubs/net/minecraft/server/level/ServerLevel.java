// Stand-in for Minecraft: the server's level. Its sounds reach the client linked to the server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public record SentParticles(long time, ParticleOptions type, double x, double y, double z, int count) {}

    private final MinecraftServer server;
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return getEntities().stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved())
                .map(e -> (ServerPlayer) e).toList();
    }

    public ServerPlayer m_8890_() {
        List<ServerPlayer> alive = m_6907_().stream().filter(ServerPlayer::m_6084_).toList();
        return alive.isEmpty() ? null : alive.get(f_46441_.m_188503_(alive.size()));
    }

    /**
     * Sends nothing: it records the call and returns the asked count, where Minecraft returns how
     * many players got the particles.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(m_46467_(), type, x, y, z, count));
        return count;
    }

    @Override
    protected void soundPlayed(PlayedSound sound) {
        Minecraft client = server.getClient();
        if (client != null) client.getSoundManager().play(sound);
    }
}
