// Stand-in for Minecraft: the sounds a block makes when broken and placed.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/**
 * Minecraft's sound types also carry a volume, a pitch, and step, hit and fall sounds; these carry
 * only break and place sounds.
 */
public record SoundType(SoundEvent breakSound, SoundEvent placeSound) {

    public static final SoundType STONE = new SoundType(SoundEvents.f_12442_, SoundEvents.f_12447_);
    public static final SoundType WOOD = new SoundType(SoundEvents.f_12630_, SoundEvents.f_12635_);
    public static final SoundType GLASS = new SoundType(SoundEvents.f_11983_, SoundEvents.f_12447_);
    public static final SoundType GRASS = new SoundType(SoundEvents.GRASS_BREAK, SoundEvents.GRASS_PLACE);

    public SoundEvent m_56775_() {
        return breakSound;
    }

    public SoundEvent m_56777_() {
        return placeSound;
    }
}
