// Stand-in for Minecraft: the integrated server, with one overworld, run by the client. Its
// plainly named methods are the host's part: ticking, logging players in, respawning them, stopping.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class MinecraftServer {

    private final ServerLevel overworld;
    private final Minecraft client;
    private boolean stopped;

    /** Starts a world with the given seed and opens it on the client, loading the mods first if needed. */
    public MinecraftServer(long seed) {
        this.client = Minecraft.m_91087_();
        this.overworld = new ServerLevel(this, seed);
        client.joinServer(this);
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Minecraft getClient() {
        return client;
    }

    /** One server tick; none while the client shows a screen that pauses the game, nor once stopped. */
    public void tick() {
        if (stopped || client.isPaused()) return;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** The player leaves the world: the mods hear it while the world is still loaded, then it ticks no more. */
    public void stop() {
        if (stopped) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        stopped = true;
    }

    public ServerPlayer login(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(overworld, name);
        player.m_7678_(x, y, z, 0.0F, 0.0F);
        join(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Replaces the player by a new one where he stood: after death, or on coming back from the End. */
    public ServerPlayer respawn(ServerPlayer old, boolean wasDeath) {
        ServerPlayer player = new ServerPlayer(overworld, old.m_7755_().getString());
        player.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, wasDeath));
        old.m_146870_();
        join(player);
        return player;
    }

    private void join(ServerPlayer player) {
        overworld.m_7967_(player);
        player.linkClient(client);
        client.setPlayer(player);
    }
}
