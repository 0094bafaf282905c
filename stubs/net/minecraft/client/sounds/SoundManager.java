// Stand-in for Minecraft: the client's sound manager. It asks Forge's listeners before each
// sound and keeps what was heard and what was muted.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {

    public final List<SoundInstance> heard = new ArrayList<>();
    public final List<SoundInstance> muted = new ArrayList<>();

    public void play(Level.PlayedSound played) {
        SoundInstance sound = new SoundInstance(played.sound().getLocation(), played.source(), played.pos(),
                played.volume(), played.pitch());
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getSound() == null) muted.add(sound);
        else heard.add(event.getSound());
    }
}
