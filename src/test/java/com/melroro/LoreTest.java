/*
 * Checks LoreProgressManager. It covers pages given as written books, the discovered set and its
 * sync to ClientLoreData, and the rule that indices 43 to 45 come only after 0 to 42. It also
 * covers the completion message and sound, progress kept through respawns and sent at login, and
 * the calls to grant one page, grant all pages and reset. Each test builds its own TestWorld and
 * calls parkStalker before granting pages.
 */
package com.melroro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class LoreTest extends WorldTest {

    private static final String COMPLETION = "§4You understand now. You were never the first, and you will not be the last.";

    /**
     * Counts only stacks in the player's f_35974_ list whose item is f_42615_, so item entities on
     * the ground are not included.
     */
    private long books(ServerPlayer player) {
        return player.m_150109_().f_35974_.stream().filter(s -> s.getItem() == Items.f_42615_).count();
    }

    @Test
    void aRandomPageIsGivenAsAWrittenBookAndSyncedToTheClient() {
        w = new TestWorld(60);
        w.parkStalker();
        assertTrue(LoreProgressManager.grantRandomLorePage(w.level, w.player));
        // The discovered set has exactly one member here, so its first element is the index that
        // was granted.
        int index = LoreProgressManager.getDiscovered(w.player).iterator().next();
        LoreLibrary.LoreEntry entry = LoreLibrary.ENTRIES.get(index);
        ItemStack book = w.player.m_150109_().f_35974_.get(0);
        assertEquals(Items.f_42615_, book.getItem());
        CompoundTag tag = book.getTag();
        assertEquals(entry.title(), tag.getString("title"));
        assertEquals(entry.author(), tag.getString("author"));
        // Generation is 0, and each page is stored as a JSON text component whose text is the page
        // string as Gson escapes it.
        assertEquals(new IntTag(0), tag.get("generation"));
        ListTag pages = (ListTag) tag.get("pages");
        assertEquals(entry.pages().size(), pages.size());
        assertEquals("{\"text\":" + new com.google.gson.Gson().toJson(entry.pages().get(0)) + "}", ((StringTag) pages.get(0)).value());
        // The client copy already holds the index right after the grant, with no tick in between.
        assertEquals(1, ClientLoreData.discoveredCount());
        assertTrue(ClientLoreData.isDiscovered(index));
        assertEquals(1, w.sounds(SoundEvents.f_11713_).size());
    }

    @Test
    void finalePagesComeOnlyAfterAllOthersAndTheLastGivesTheCompletionMessage() {
        w = new TestWorld(61);
        w.parkStalker();
        // 43 random grants must give exactly indices 0 to 42, so a random grant never repeats and
        // never picks 43 to 45 while any of 0 to 42 is missing.
        for (int i = 0; i < 43; i++) assertTrue(LoreProgressManager.grantRandomLorePage(w.level, w.player));
        assertEquals(IntStream.range(0, 43).boxed().collect(java.util.stream.Collectors.toSet()), LoreProgressManager.getDiscovered(w.player));
        assertTrue(LoreProgressManager.hasFoundAllNonFinale(w.player));
        // The first two finale pages send no message, the third sends COMPLETION, and a 47th grant
        // returns false because nothing is left.
        for (int i = 0; i < 2; i++) assertTrue(LoreProgressManager.grantRandomLorePage(w.level, w.player));
        assertTrue(w.player.getMessages().isEmpty());
        assertTrue(LoreProgressManager.grantRandomLorePage(w.level, w.player));
        assertEquals(COMPLETION, w.player.getMessages().get(0).getString());
        assertFalse(LoreProgressManager.grantRandomLorePage(w.level, w.player));
        // The inventory took 36 books; the rest lie at his feet.
        assertEquals(36, books(w.player));
        assertEquals(10, w.entities(ItemEntity.class).stream().filter(i -> i.getItem().getItem() == Items.f_42615_
                && i.m_20280_(w.player) < 0.01).count());
    }

    @Test
    void progressSurvivesDeathAndTheReturnFromTheEndAndIsSentAtLogin() {
        w = new TestWorld(62);
        w.parkStalker();
        LoreProgressManager.grantSpecificLorePage(w.level, w.player, 7);
        // Respawning with true and with false both keep index 7, and the client count stays at 1.
        ServerPlayer reborn = w.server.respawn(w.player, true);
        assertEquals(Set.of(7), LoreProgressManager.getDiscovered(reborn));
        ServerPlayer back = w.server.respawn(reborn, false);
        assertEquals(Set.of(7), LoreProgressManager.getDiscovered(back));
        assertEquals(1, ClientLoreData.discoveredCount());
        // A new player with a unique name logs in and the client count drops to 0, so login sends
        // that player's empty progress.
        w.server.login("Newcomer" + System.nanoTime(), 0.5, 64, 0.5);
        assertEquals(0, ClientLoreData.discoveredCount());
    }

    @Test
    void otherCodeCanGrantAGivenPageOrAllResetAndReadProgress() {
        w = new TestWorld(63);
        w.parkStalker();
        // Indices outside 0 to size - 1 return false and grant nothing.
        assertFalse(LoreProgressManager.grantSpecificLorePage(w.level, w.player, -1));
        assertFalse(LoreProgressManager.grantSpecificLorePage(w.level, w.player, LoreLibrary.ENTRIES.size()));
        assertTrue(LoreProgressManager.grantSpecificLorePage(w.level, w.player, 44));
        assertEquals(LoreLibrary.ENTRIES.get(44).title(), w.player.m_150109_().f_35974_.get(0).getTag().getString("title"));
        assertEquals(Set.of(44), LoreProgressManager.getDiscovered(w.player));

        // Granting every page marks all 46 and syncs them, but sends no completion message, unlike
        // granting the last finale page by itself.
        LoreProgressManager.grantAllLorePages(w.level, w.player);
        assertTrue(LoreProgressManager.hasFoundEverything(w.player));
        assertEquals(46, ClientLoreData.discoveredCount());
        assertTrue(w.player.getMessages().isEmpty());

        LoreProgressManager.resetProgress(w.player);
        assertTrue(LoreProgressManager.getDiscovered(w.player).isEmpty());
        assertEquals(0, ClientLoreData.discoveredCount());
    }

    @Test
    void grantingAFinalePageWhenEverythingIsFoundTriggersCompletion() {
        w = new TestWorld(64);
        w.parkStalker();
        // Indices 0 to 44 given in order send no message; 45 completes the set and sends one
        // message and one SCREECH sound.
        for (int i = 0; i < 45; i++) LoreProgressManager.grantSpecificLorePage(w.level, w.player, i);
        assertTrue(w.player.getMessages().isEmpty());
        LoreProgressManager.grantSpecificLorePage(w.level, w.player, 45);
        assertEquals(1, w.player.getMessages().size());
        assertEquals(1, w.sounds(ModSounds.SCREECH.get()).size());
    }
}
