package com.melroro;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Tracks lore page discovery per player via persistent NBT data.
 * Finale notes (isFinale = true) are only handed out at random
 * once every non-finale entry has been discovered.
 *
 * Random page delivery:
 * grantRandomLorePage() picks a random undiscovered entry and
 * hands it directly to the player.
 *
 * Persistent data layout:
 *   root → "previousplayer_lore" (CompoundTag)
 *            "discovered"         (int[]  — indices into LoreLibrary.ENTRIES)
 */
@Mod.EventBusSubscriber(modid = PreviousPlayerMod.MODID)
public class LoreProgressManager {

    /**
     * Both keys name a layout already saved in player data. Renaming either leaves earlier
     * progress under the old name, where nothing here reads it. The mod-prefixed root keeps this
     * data apart from other keys in the shared persistent data.
     */
    private static final String ROOT_KEY       = "previousplayer_lore";
    private static final String DISCOVERED_KEY = "discovered";

    // ── Clone event — persists discovered pages through death and the return from the End ──
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Every clone starts with empty persistent data, so progress is copied after a death and
        // after any other clone alike.
        CompoundTag oldRoot = event.getOriginal().getPersistentData();
        if (oldRoot.m_128441_(ROOT_KEY)) {
            event.getEntity().getPersistentData()
                    .m_128365_(ROOT_KEY, oldRoot.m_128469_(ROOT_KEY).m_6426_());
        }
    }

    // ── Login event — syncs discovered state to client ────────────────────
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Packets can only be sent to server-side players, so other player types are skipped.
        if (event.getEntity() instanceof ServerPlayer sp) {
            syncToClient(sp);
        }
    }

    /** Sends discovered indices to the client. */
    public static void syncToClient(ServerPlayer player) {
        var discovered = getDiscovered(player);
        int[] arr = new int[discovered.size()];
        int i = 0;
        for (int d : discovered) arr[i++] = d;
        ModNetworking.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new LoreSyncPacket(arr)
        );
    }

    // ── Read discovered set ───────────────────────────────────────────────

    public static Set<Integer> getDiscovered(Player player) {
        CompoundTag data = player.getPersistentData().m_128469_(ROOT_KEY);
        int[] arr = data.m_128465_(DISCOVERED_KEY);
        // A new set is built on every call, so callers may add to it freely. Nothing reaches
        // player data until saveDiscovered writes it back.
        Set<Integer> set = new HashSet<>();
        for (int i : arr) set.add(i);
        return set;
    }

    private static void saveDiscovered(Player player, Set<Integer> discovered) {
        CompoundTag root = player.getPersistentData();
        CompoundTag data = root.m_128469_(ROOT_KEY);
        int[] arr = new int[discovered.size()];
        int i = 0;
        for (int d : discovered) arr[i++] = d;
        data.m_128385_(DISCOVERED_KEY, arr);
        root.m_128365_(ROOT_KEY, data);
    }

    // ── Completion check ─────────────────────────────────────────────────

    /** True when every non-finale entry has been found. */
    public static boolean hasFoundAllNonFinale(Player player) {
        Set<Integer> discovered = getDiscovered(player);
        // With the current library this requires all 43 indices 0–42 to be present; finale indices
        // are ignored.
        for (int i = 0; i < LoreLibrary.ENTRIES.size(); i++) {
            if (!LoreLibrary.ENTRIES.get(i).isFinale() && !discovered.contains(i)) return false;
        }
        return true;
    }

    /** True when every entry including finale pages has been found. */
    public static boolean hasFoundEverything(Player player) {
        // With 46 entries this becomes true once 46 distinct indices are stored.
        return getDiscovered(player).size() >= LoreLibrary.ENTRIES.size();
    }

    // ── Grant random page ────────────────────────────────────────────────

    /**
     * Picks a random undiscovered lore entry and gives it to {@code player}.
     * Finale pages are only eligible once all non-finale pages are found.
     * Returns true if a page was granted.
     */
    public static boolean grantRandomLorePage(ServerLevel level, ServerPlayer player) {
        Set<Integer> discovered = getDiscovered(player);
        // This is evaluated before the current grant is recorded. The call that grants the last
        // non-finale page therefore never picks a finale page; finale pages become candidates from
        // the next call on.
        boolean allNonFinaleFound = hasFoundAllNonFinale(player);

        // Collect undiscovered indices that are currently eligible
        List<Integer> candidates = new ArrayList<>();
        for (int i = 0; i < LoreLibrary.ENTRIES.size(); i++) {
            if (discovered.contains(i)) continue;
            LoreLibrary.LoreEntry entry = LoreLibrary.ENTRIES.get(i);
            if (entry.isFinale() && !allNonFinaleFound) continue;
            candidates.add(i);
        }

        if (candidates.isEmpty()) return false; // player already found everything

        int chosen = candidates.get(level.f_46441_.m_188503_(candidates.size()));
        LoreLibrary.LoreEntry entry = LoreLibrary.ENTRIES.get(chosen);

        // Grant the written book
        ItemStack book = buildBookStack(entry);
        if (!player.m_150109_().m_36054_(book)) {
            player.m_36176_(book, false); // if inventory full, drop at feet
        }

        // Mark discovered
        discovered.add(chosen);
        saveDiscovered(player, discovered);
        syncToClient(player);

        // Hint chime
        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0f, 1.0f);

        // If the player now has everything — trigger completion
        if (hasFoundEverything(player)) {
            // The last page may be a non-finale one when a finale page was granted by index before.
            // This method only grants undiscovered pages, so completion fires once, on the call
            // that stores the 46th index.
            triggerCompletion(level, player);
        }

        return true;
    }

    // ── Grant specific page ──────────────────────────────────────────────

    /**
     * Hands a specific entry to the player immediately.
     * Returns false if the index is out of range.
     */
    public static boolean grantSpecificLorePage(ServerLevel level, ServerPlayer player, int index) {
        // This skips the finale eligibility check and the already-discovered check. Granting a
        // found index hands out another book and leaves the set unchanged. Granting any finale
        // page once everything is found triggers completion again.
        if (index < 0 || index >= LoreLibrary.ENTRIES.size()) return false;
        LoreLibrary.LoreEntry entry = LoreLibrary.ENTRIES.get(index);

        ItemStack book = buildBookStack(entry);
        if (!player.m_150109_().m_36054_(book)) {
            player.m_36176_(book, false);
        }

        Set<Integer> discovered = getDiscovered(player);
        discovered.add(index);
        saveDiscovered(player, discovered);
        syncToClient(player);

        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0f, 1.0f);

        if (entry.isFinale() && hasFoundEverything(player)) {
            triggerCompletion(level, player);
        }
        return true;
    }

    /**
     * Grants every lore entry to the player and marks all as discovered.
     * Does NOT trigger completion.
     */
    public static void grantAllLorePages(ServerLevel level, ServerPlayer player) {
        // Hands out one book per entry, 46 with the current list, including entries already found.
        Set<Integer> discovered = getDiscovered(player);
        for (int i = 0; i < LoreLibrary.ENTRIES.size(); i++) {
            ItemStack book = buildBookStack(LoreLibrary.ENTRIES.get(i));
            if (!player.m_150109_().m_36054_(book)) {
                player.m_36176_(book, false);
            }
            discovered.add(i);
        }
        saveDiscovered(player, discovered);
        syncToClient(player);
        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /** Wipe all discovered progress for a player. */
    public static void resetProgress(ServerPlayer player) {
        // Writes an empty array rather than removing the key, then sends an empty array to the
        // client.
        saveDiscovered(player, new HashSet<>());
        syncToClient(player);
    }

    // ── Completion ───────────────────────────────────────────────────────

    private static void triggerCompletion(ServerLevel level, ServerPlayer player) {
        player.m_213846_(Component.m_237113_(
                "§4You understand now. You were never the first, and you will not be the last."
        ));
        level.m_5594_(null, player.m_20183_(),
                ModSounds.SCREECH.get(), SoundSource.HOSTILE, 1.0f, 0.6f);
    }

    // ── Book builder ─────────────────────────────────────────────────────

    private static ItemStack buildBookStack(LoreLibrary.LoreEntry entry) {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("title",      entry.title());
        tag.m_128359_("author",     entry.author());
        // Generation 0 marks the book as an original, not a copy.
        tag.m_128405_("generation", 0);

        ListTag pages = new ListTag();
        for (String pageText : entry.pages()) {
            pages.add(StringTag.m_129297_(
                    Component.Serializer.m_130703_(Component.m_237113_(pageText))));
        }
        tag.m_128365_("pages", pages);
        book.m_41751_(tag);
        return book;
    }
}
