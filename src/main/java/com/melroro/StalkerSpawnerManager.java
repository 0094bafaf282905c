/*
 * Spawns the stalker near a player on the server. Every 40 game ticks the tick handler checks
 * whether any PreviousPlayerEntity exists in a fixed box; if none does, it counts a static timer
 * down and, at zero, tries one spawn and refills the timer from the dev or production range. The
 * spawn helper picks a point on a ring around the player, scans downward for standing room and
 * adds the entity only when it finds some.
 */
package com.melroro;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID)
public class StalkerSpawnerManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    // Fuera de produccion (entorno de desarrollo) los tiempos son mucho mas cortos.
    private static final boolean FAST_TEST_MODE = !FMLEnvironment.production;

    private static final int PROD_INITIAL_DELAY_CHECKS = 100; // 100 * 40 ticks = ~3.3 minutos
    private static final int PROD_RETRY_MIN_CHECKS = 30;      // 30-60 checks ~= 1-2 minutos
    private static final int PROD_RETRY_MAX_CHECKS = 60;

    private static final int DEV_INITIAL_DELAY_CHECKS = 1;    // 1 * 40 ticks = 2 segundos
    private static final int DEV_RETRY_MIN_CHECKS = 1;
    private static final int DEV_RETRY_MAX_CHECKS = 3;     // 1-3 checks ~= 2-6 segundos

    // Temporizador de invocación: inicia acorde al entorno actual.
    private static int spawnTimer = FAST_TEST_MODE ? DEV_INITIAL_DELAY_CHECKS : PROD_INITIAL_DELAY_CHECKS;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        ServerLevel level = event.getServer().m_129783_();
        // Checks fire only when game time is a multiple of 40, so one timer unit is 40 ticks,
        // about 2 seconds at 20 ticks per second.
        if (level.m_46467_() % 40 != 0) return;

        // The decoy extends PreviousPlayerEntity, so a decoy inside this box also blocks spawning
        // and pauses the countdown.
        boolean stalkerExists = !level.m_45976_(PreviousPlayerEntity.class,
                new AABB(-20000, -64, -20000, 20000, 320, 20000)).isEmpty();
        if (stalkerExists) return;

        if (spawnTimer > 0) {
            spawnTimer--;
            return;
        }

        Player player = level.m_8890_();
        // With no player the timer stays at zero, so the next check 40 ticks later tries again at
        // once.
        if (player == null) return;

        boolean spawned = spawnStalkerNearPlayer(level, player);
        int min = FAST_TEST_MODE ? DEV_RETRY_MIN_CHECKS : PROD_RETRY_MIN_CHECKS;
        int max = FAST_TEST_MODE ? DEV_RETRY_MAX_CHECKS : PROD_RETRY_MAX_CHECKS;
        // The timer is reset whether or not the spawn worked, to min..max checks inclusive.
        spawnTimer = min + level.f_46441_.m_188503_(max - min + 1);
        if (FAST_TEST_MODE) {
            LOGGER.info("[PreviousPlayer][DEV] spawn attempt near {} -> {} | next attempt in {} checks (~{}s)",
                    player.m_7755_().getString(),
                    spawned ? "SUCCESS" : "FAILED (no valid floor found)",
                    spawnTimer,
                    spawnTimer * 2);
        }
    }

    private static boolean spawnStalkerNearPlayer(ServerLevel level, Player player) {
        double angle = level.f_46441_.m_188500_() * Math.PI * 2;
        // Distance is 12 plus 0 to 7, so the point lies 12 to 19 blocks from the player
        // horizontally.
        double distance = 12 + level.f_46441_.m_188503_(8);
        double spawnX = player.m_20185_() + Math.cos(angle) * distance;
        double spawnZ = player.m_20189_() + Math.sin(angle) * distance;

        // Scanning starts three blocks above the player's feet and covers 24 levels: feet at
        // y=64.7 give startY 67 and checks from 67 down to 44, keeping the highest match.
        int startY = (int)player.m_20186_() + 3;
        int spawnY = startY;
        boolean foundFloor = false;

        // Buscar suelo válido bajo la posición X, Z
        for (int y = startY; y > startY - 24; y--) {
            BlockPos checkPos = BlockPos.m_274561_(spawnX, y, spawnZ);
            BlockState stateBelow = level.m_8055_(checkPos.m_7495_());
            BlockState stateHere = level.m_8055_(checkPos);
            BlockState stateAbove = level.m_8055_(checkPos.m_7494_());

            // A match needs the block below to pass m_60804_ and both the block at y and the one
            // above it to pass m_60795_.
            if (stateBelow.m_60804_(level, checkPos.m_7495_()) && stateHere.m_60795_() && stateAbove.m_60795_()) {
                spawnY = y;
                foundFloor = true;
                break;
            }
        }

        if (!foundFloor) {
            if (FAST_TEST_MODE) {
                LOGGER.info("[PreviousPlayer][DEV] no valid floor found near ({}, {}) - skipping this attempt", spawnX, spawnZ);
            }
            return false;
        }

        // Instanciar y añadir al mundo directamente desde el hilo del servidor.
        PreviousPlayerEntity stalker = PreviousPlayerMod.PREVIOUS_PLAYER.get().m_20615_(level);
        if (stalker == null) {
            LOGGER.warn("[PreviousPlayer] PREVIOUS_PLAYER.get().create(level) returned null - check entity registration");
            return false;
        }
        stalker.m_6034_(spawnX, spawnY, spawnZ);
        level.m_7967_(stalker);
        return true;
    }
}
