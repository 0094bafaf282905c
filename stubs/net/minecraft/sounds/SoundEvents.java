// Stand-in for Minecraft: the vanilla sounds the mod and the stand-in's blocks play.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(of("ambient.cave"));
    public static final SoundEvent f_215762_ = of("entity.warden.heartbeat");
    public static final SoundEvent f_11983_ = of("block.glass.break");
    public static final SoundEvent f_11914_ = of("block.fire.extinguish");
    public static final SoundEvent f_11942_ = of("item.flintandsteel.use");
    public static final SoundEvent f_12442_ = of("block.stone.break");
    public static final SoundEvent f_12447_ = of("block.stone.place");
    public static final SoundEvent f_12446_ = of("block.stone.hit");
    public static final SoundEvent f_12630_ = of("block.wood.break");
    public static final SoundEvent f_12635_ = of("block.wood.place");
    public static final SoundEvent f_11993_ = of("block.gravel.break");
    public static final SoundEvent f_11852_ = of("entity.enderman.teleport");
    public static final SoundEvent f_11713_ = of("item.book.page_turn");
    /** Its vanilla identity is not known here: a neutral id for the decoy's vanishing sound. */
    public static final SoundEvent f_144098_ = of("sound.f_144098_");
    public static final SoundEvent GRASS_BREAK = of("block.grass.break");
    public static final SoundEvent GRASS_PLACE = of("block.grass.place");

    /**
     * Makes unregistered events, where Minecraft registers each in the sound registry.
     */
    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
