// Stand-in for Minecraft: the player as the client sees him. With no sync packets in the
// stand-in, his effects and view angles are read from the server player he plays.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {

    private final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_7755_().getString());
        this.serverPlayer = serverPlayer;
    }

    @Override
    public boolean m_21023_(MobEffect effect) {
        return serverPlayer.m_21023_(effect);
    }

    @Override
    public float m_146908_() {
        return serverPlayer.m_146908_();
    }

    @Override
    public float m_146909_() {
        return serverPlayer.m_146909_();
    }
}
