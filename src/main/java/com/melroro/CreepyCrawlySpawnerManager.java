/*
 * Every server tick end, at most once per 40 ticks of one level's time, each player of that level
 * may get a CreepyCrawlyEntity spawned near them. A player qualifies only when at or below a
 * configured height, in a spot that fails the sky check and is dark, and with no crawly already
 * within a configured radius. A qualifying player then faces a percent roll. A successful spawn
 * puts the player on a cooldown in a map shared across calls, counted down 40 ticks per check. Any
 * exception from a tick is logged and swallowed, so one failure doesn't stop later ticks.
 */
package com.melroro;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Randomly spawns the insect.
 *
 * No flashlight requirement. No aggression requirement.
 * -<br>
 * Any player in a cave environment faces a random roll every 2 seconds.
 */
@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID)
public class CreepyCrawlySpawnerManager {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Remaining cooldown in ticks per player UUID; a missing entry counts as 0, meaning no
     * cooldown.
     */
    private static final Map<UUID, Integer> cooldowns = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so the work runs once per server tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        try {
            tick(event);
        } catch (Exception e) {
            LOGGER.error("[PreviousPlayer] CreepyCrawlySpawnerManager tick failed", e);
        }
    }

    private static void tick(TickEvent.ServerTickEvent event) {
        // Only this one level's players are scanned, and its time alone drives the 40-tick gate
        // below.
        ServerLevel level = event.getServer().m_129783_();

        // Check every 2 seconds
        if (level.m_46467_() % 40 != 0L) return;

        for (ServerPlayer player : level.m_6907_()) {
            UUID id = player.m_20148_();

            // Cooldown countdown
            int cooldown = cooldowns.getOrDefault(id, 0);
            // Decreases by 40 because a check happens once per 40 ticks; the value isn't clamped,
            // so 20 becomes -20, which then counts as no cooldown. Example: 30 seconds gives 600
            // ticks, skipping 15 checks (600 down to 0) before the next roll.
            if (cooldown > 0) {
                cooldowns.put(id, cooldown - 40);
                continue;
            }

            BlockPos pos = player.m_20183_();
            // The cave test runs before the entity query and the roll, so those costlier steps are
            // skipped for players outside caves.
            if (!isCaveEnvironment(level, pos)) continue;

            // Check if one is already nearby, don't stack spawns
            double nearbyRadius = PreviousPlayerConfig.CREEPY_CRAWLY_NEARBY_CHECK_RADIUS.get();
            // The box is the player's block grown by the radius on every side, so this is a cube
            // test, not a sphere.
            boolean alreadyNearby = !level.m_45976_(
                CreepyCrawlyEntity.class,
                new AABB(pos).m_82400_(nearbyRadius)
            ).isEmpty();
            if (alreadyNearby) continue;

            // Roll spawn
            double chance = PreviousPlayerConfig.CREEPY_CRAWLY_SPAWN_CHANCE_PERCENT.get() / 100.0;
            // The spawn goes ahead only when the draw is below the fraction; a configured 5
            // becomes 0.05.
            if (level.f_46441_.m_188500_() >= chance) continue;

            // The cooldown is set only when placement succeeds; a failed placement leaves the
            // player eligible at the next check. Seconds times 20 gives ticks.
            boolean spawned = spawnNearPlayer(level, player);
            if (spawned) {
                int cooldownSeconds = PreviousPlayerConfig.CREEPY_CRAWLY_COOLDOWN_SECONDS.get();
                cooldowns.put(id, cooldownSeconds * 20);
            }
        }
    }

    /**
     * Checks if the player is in a valid cave scare environment.
     *
     * Conditions:
     *   1. Below maxY config threshold.
     *   2. Position cannot see the sky.
     *   3. Position is dark.
     */
    private static boolean isCaveEnvironment(ServerLevel level, BlockPos pos) {
        int maxY = PreviousPlayerConfig.CREEPY_CRAWLY_MAX_Y.get();
        // Equal to maxY still passes; only positions strictly above it are rejected.
        if (pos.m_123342_() > maxY) return false;
        if (level.m_45527_(pos)) return false;

        return CreepyCrawlyEntity.isPositionDark(level, pos);
    }

    /**
     * Place the Creepy Crawly on a random floor spot 8-17 blocks from the player.
     * Not mid-air.
     */
    private static boolean spawnNearPlayer(ServerLevel level, ServerPlayer player) {
        // A random direction and a whole-number distance of 8 plus 0 to 9, matching the 8 to 17
        // block range.
        double angle = level.f_46441_.m_188500_() * Math.PI * 2;
        double distance = 8.0 + level.f_46441_.m_188503_(10);

        double x = player.m_20185_() + Math.cos(angle) * distance;
        double z = player.m_20189_() + Math.sin(angle) * distance;

        // The rough column at the player's height must pass this check before any block reads,
        // otherwise the attempt fails with no cooldown.
        BlockPos roughPos = BlockPos.m_274561_(x, player.m_20186_(), z);
        if (!level.m_46749_(roughPos)) return false;

        // Find ground/surface
        int startY = (int) player.m_20186_() + 3;
        // The scan starts 3 blocks above the player's feet and tries at most 20 levels, never
        // reaching minY itself. Example: feet at 64.7 gives startY 67 and tries y 67 down to 48.
        int minY = level.m_141937_();
        int spawnY = startY;
        boolean foundFloor = false;

        for (int y = startY; y > Math.max(minY, startY - 20); y--) {
            BlockPos checkPos = BlockPos.m_274561_(x, y, z);
            if (!level.m_46749_(checkPos)) continue;

            BlockState stateBelow = level.m_8055_(checkPos.m_7495_());
            BlockState stateFeet = level.m_8055_(checkPos);
            BlockState stateHead = level.m_8055_(checkPos.m_7494_());

            // A floor needs a non-empty shape below and empty shapes at feet and head, giving a
            // two-block gap on top of something.
            boolean solidBelow = !stateBelow.m_60812_(level, checkPos.m_7495_()).m_83281_();
            boolean feetClear = stateFeet.m_60812_(level, checkPos).m_83281_();
            boolean headClear = stateHead.m_60812_(level, checkPos.m_7494_()).m_83281_();

            // The first match from the top wins, so the highest floor in range is used, possibly a
            // ledge above the player.
            if (solidBelow && feetClear && headClear) {
                spawnY = y;
                foundFloor = true;
                break;
            }
        }

        if (!foundFloor) return false;

        // A null from the factory is treated as a failed spawn.
        CreepyCrawlyEntity crawly = PreviousPlayerMod.CREEPY_CRAWLY.get().m_20615_(level);
        if (crawly == null) return false;

        // x and z keep their fractional offsets, while y is the whole-number floor level found
        // above.
        crawly.m_6034_(x, spawnY, z);
        level.m_7967_(crawly);
        return true;
    }
}
