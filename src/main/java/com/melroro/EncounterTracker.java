package com.melroro;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Counts encounters per player, capped at MAX_TIER.
 *
 * Does NOT persist across server restarts.
 * Tier escalation is per server session only.
 */
public class EncounterTracker {

    private static final Map<UUID, Integer> counts = new HashMap<>();

    public static final int MAX_TIER = 5;

    /**
     * Records a new confrontation. Returns the new tier (1-MAX_TIER).
     */
    public static int recordAndGet(UUID playerId) {
        int current = counts.getOrDefault(playerId, 0);
        // Capped, so the sixth and later calls for a player keep returning 5.
        int next = Math.min(MAX_TIER, current + 1);
        counts.put(playerId, next);
        return next;
    }

    public static int get(UUID playerId) {
        // 0 means no encounter has been recorded for this player in this session.
        return counts.getOrDefault(playerId, 0);
    }
}
