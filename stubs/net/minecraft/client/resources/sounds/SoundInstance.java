// Stand-in for Minecraft: a sound the client is about to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public record SoundInstance(ResourceLocation location, SoundSource source, BlockPos pos, float volume, float pitch) {
}
