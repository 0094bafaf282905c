/*
 * Registers the mod's three entity types through one deferred entity register and connects them
 * when the mod is constructed. The constructor registers the common config, attaches the entity
 * and sound registers to the mod event bus, and adds two listeners: one that gives each entity
 * type its attribute set, and one that registers networking during common setup. Entity types are
 * only built when the registry fires, so their RegistryObjects may only be read from then on.
 */
package com.melroro;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(PreviousPlayerMod.MODID)
public class PreviousPlayerMod {

    /**
     * Also used as the register namespace, the renderer's texture namespace and the subscriber
     * modid in other classes, so all of these stay in step.
     */
    public static final String MODID = "previousplayer";

    /**
     * Each entry is keyed by the name given to register, so "previous_player" becomes
     * previousplayer:previous_player, and the supplier lambdas below run only when registration
     * happens.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    // ── El Previo Jugador (stalker principal) ──────────────────────────────
    public static final RegistryObject<EntityType<PreviousPlayerEntity>> PREVIOUS_PLAYER =
            ENTITIES.register("previous_player", () ->
                    EntityType.Builder.<PreviousPlayerEntity>m_20704_(
                                    PreviousPlayerEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.8F)
                            .m_20712_("previous_player"));

    // ── Bicho Feo ──────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<CreepyCrawlyEntity>> CREEPY_CRAWLY =
            ENTITIES.register("creepy_crawly", () ->
                    EntityType.Builder.<CreepyCrawlyEntity>m_20704_(
                                    CreepyCrawlyEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(0.8F, 0.6F)
                            .m_20712_("creepy_crawly"));

    // ── Previous Player Decoy ────────────────────────────────────────────────
    /**
     * Señuelo de corta vida (~5 s) que desaparece con humo.
     */
    public static final RegistryObject<EntityType<PreviousPlayerDecoyEntity>> PREVIOUS_PLAYER_DECOY =
            ENTITIES.register("previous_player_decoy", () ->
                    EntityType.Builder.<PreviousPlayerDecoyEntity>m_20704_(
                                    PreviousPlayerDecoyEntity::new,
                                    MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.8F)
                            .m_20712_("previous_player_decoy"));

    public PreviousPlayerMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, PreviousPlayerConfig.SPEC);
        // Attaching the register to the mod bus is what makes the suppliers above run; without it
        // the RegistryObjects would never be filled.
        ENTITIES.register(modBus);
        ModSounds.SOUNDS.register(modBus); // registrar sonidos del mod
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerAttributes);
    }

    // Without an attribute set per type, none of the three entities can be created.
    private void registerAttributes(final EntityAttributeCreationEvent event) {
        event.put(PREVIOUS_PLAYER.get(), PreviousPlayerEntity.createAttributes().m_22265_());
        // The decoy needs its own entry even though its class extends PreviousPlayerEntity,
        // because the event keys attribute sets by entity type, not by class.
        event.put(PREVIOUS_PLAYER_DECOY.get(), PreviousPlayerDecoyEntity.createAttributes().m_22265_());
        event.put(CREEPY_CRAWLY.get(), CreepyCrawlyEntity.createAttributes().m_22265_());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the networking registration to the main thread instead of the
        // parallel setup thread.
        event.enqueueWork(() -> {
            ModNetworking.register(); // registrar canal de paquetes
        });
    }
}
