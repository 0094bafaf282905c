// Stand-in for Minecraft: the client's level. Its game time is the server level's; sounds played
// in it go straight to the client's sound manager.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    private final Minecraft minecraft;
    private final ServerLevel serverLevel;

    public ClientLevel(Minecraft minecraft, ServerLevel serverLevel) {
        super(true, serverLevel.f_46441_.nextLong());
        this.minecraft = minecraft;
        this.serverLevel = serverLevel;
    }

    @Override
    public long m_46467_() {
        return serverLevel.m_46467_();
    }

    @Override
    public List<LocalPlayer> m_6907_() {
        return minecraft.f_91074_ == null ? List.of() : List.of(minecraft.f_91074_);
    }

    @Override
    protected void soundPlayed(PlayedSound sound) {
        minecraft.getSoundManager().play(sound);
    }
}
