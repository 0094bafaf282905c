package com.melroro;

import java.util.HashSet;
import java.util.Set;

/**
 * Client-side copy of the player's discovered lore page indices, replaced by each LoreSyncPacket.
 */
public class ClientLoreData {

    private static final Set<Integer> discovered = new HashSet<>();

    public static void setDiscovered(int[] indices) {
        discovered.clear();
        for (int index : indices) discovered.add(index);
    }

    public static boolean isDiscovered(int index) {
        return discovered.contains(index);
    }

    public static int discoveredCount() {
        return discovered.size();
    }
}
