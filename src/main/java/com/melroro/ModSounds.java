/*
 * Declares the mod's sound events on one Forge deferred register and gives each as a
 * RegistryObject. Each constant calls register during class initialisation, which adds a supplier
 * to SOUNDS. The SoundEvent itself is made only when the register runs that supplier, from the mod
 * id as namespace and the given name as path. As with any DeferredRegister, get() on these objects
 * works only after SOUNDS has been registered and its registry event has run.
 */
package com.melroro;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's sounds. Each id is the field name in lower case and must have its entry in
 * assets/previousplayer/sounds.json.
 */
public class ModSounds {

    /**
     * Static fields initialise from top to bottom, so this field must stay above the constants.
     * Placed below them, register would call SOUNDS.register while SOUNDS is still null.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, PreviousPlayerMod.MODID);

    /**
     * The string given here is used both as the registry name and as the path of the sound's
     * location under the mod id; "screech", for example, is used for both.
     */
    public static final RegistryObject<SoundEvent> SCREECH = register("screech");
    public static final RegistryObject<SoundEvent> C_GIGGLE = register("c_giggle");
    public static final RegistryObject<SoundEvent> C_WHISPERING = register("c_whispering");
    public static final RegistryObject<SoundEvent> C_HUMMING = register("c_humming");
    public static final RegistryObject<SoundEvent> C_SCRATCH = register("c_scratch");
    public static final RegistryObject<SoundEvent> C_SCREAM = register("c_scream");
    public static final RegistryObject<SoundEvent> HISS = register("hiss");
    public static final RegistryObject<SoundEvent> GROWL = register("growl");
    public static final RegistryObject<SoundEvent> I_SEE_YOU = register("i_see_you");
    public static final RegistryObject<SoundEvent> IM_GONNA_GET_YOU = register("im_gonna_get_you");
    public static final RegistryObject<SoundEvent> HUMMING = register("humming");
    public static final RegistryObject<SoundEvent> LAUGH = register("laugh");
    public static final RegistryObject<SoundEvent> KNOCK_ON_DOOR = register("knock_on_door");
    public static final RegistryObject<SoundEvent> FAST_KNOCK_ON_DOOR = register("fast_knock_on_door");
    public static final RegistryObject<SoundEvent> KNOCK_ON_WINDOW = register("knock_on_window");
    public static final RegistryObject<SoundEvent> KNOCK_ON_WINDOW_2 = register("knock_on_window_2");
    public static final RegistryObject<SoundEvent> FINGERNAIL_SCRATCH_ON_WOOD = register("fingernail_scratch_on_wood");
    public static final RegistryObject<SoundEvent> PST_LOOK_BEHIND_YOU = register("pst_look_behind_you");
    public static final RegistryObject<SoundEvent> DONT_LOOK_BEHIND_YOU = register("dont_look_behind_you");
    public static final RegistryObject<SoundEvent> FOOTSTEPS = register("footsteps");
    public static final RegistryObject<SoundEvent> HEY_OVER_HERE = register("hey_over_here");
    public static final RegistryObject<SoundEvent> CHECK_IF_YOUR_DOOR_IS_OPEN = register("check_if_your_door_is_open");
    public static final RegistryObject<SoundEvent> SCREAM = register("scream");
    public static final RegistryObject<SoundEvent> DISTANT_SCREAM = register("distant_scream");

    /**
     * One string feeds both the registry entry and the ResourceLocation, so the two cannot differ.
     * Registering the same name twice on one DeferredRegister is rejected by Forge.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () ->
                SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath(PreviousPlayerMod.MODID, name)));
    }
}
