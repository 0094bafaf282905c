/*
 * Holds the fixed, ordered catalogue of lore books that LoreProgressManager hands out, where each
 * LoreEntry supplies the title, author and page texts that buildBookStack copies into a written
 * book. A player's progress is saved as integer positions in ENTRIES, so an entry's place in the
 * list is its identity. That is why the repeated titles "A Torn Page" and "The Last Page" never
 * collide. The isFinale flag splits the list: random grants skip flagged entries until every
 * unflagged one is found, and completion is judged by comparing the saved count with the list's
 * size. Nothing here can be changed at runtime.
 */
package com.melroro;

import java.util.List;

/**
 * All lore entries. Each entry is handed to the player as a written book,
 * one book page per string in {@code pages}.
 *
 * Series:
 *   Vance        — Elias Vance's journal.
 *   Okafor       — M. Okafor's journal, written after finding Vance's cabin.
 *   The Warden   — unsigned notes addressed to whoever is reading.
 *   Reyes        — Naomi Reyes' research journal. Her last page ends mid-thought.
 *   Scattered    — anonymous torn pages and a lore entry.
 *   Finale       — direct address, only granted once every other entry is found.
 */
public class LoreLibrary {

    /**
     * Series labels go into each entry's series component and are private, so outside code reaches
     * them only through LoreEntry.series(). Vance's seven entries occupy positions 0 to 6 of
     * ENTRIES. Saved progress holds those positions, so inserting anything before them would move
     * every later page a player has already found onto a different entry. His last entry shows the
     * page split: two strings make a two-page book, while the blank line inside the first string
     * only separates paragraphs on the same page.
     */
    private static final String SERIES_VANCE      = "Elias Vance's Journal";
    /**
     * Okafor's eight entries sit at positions 7 to 14. Entry VII shows why the uneven indentation
     * of its text blocks is harmless. In each block the closing quotes follow the last word, so
     * the content line alone sets the common indentation and all of its leading spaces are
     * stripped. The second page therefore holds exactly the one sentence, with no leading spaces
     * despite how deeply it is indented in the source.
     */
    private static final String SERIES_OKAFOR     = "M. Okafor's Journal";
    /**
     * The Warden's eight entries sit at positions 15 to 22 and all carry the author "unsigned",
     * the same author text the three finale entries use. Books are tracked by position, not by
     * title or author, so sharing that text between series has no effect on what a player is
     * recorded as having found.
     */
    private static final String SERIES_WARDEN     = "The Warden's Notes";
    /**
     * Reyes' eight entries sit at positions 23 to 30, and every one of them has more than one
     * page. Entry V, for example, becomes a three-page book: the decision paragraph, the sentence
     * about inducing the transformation, and the bracketed later note with its sentence after a
     * blank line. A new string after a comma always starts a new book page.
     */
    private static final String SERIES_REYES      = "Naomi Reyes' Journal";
    /**
     * Shared by twelve entries at positions 31 to 42: the eleven titled "A Torn Page" and the
     * single "A Lore Entry" at 42. All twelve have author "unknown", and eleven share a title. So
     * only their position in ENTRIES tells them apart when progress is saved, synced to the client
     * or checked for completion.
     */
    private static final String SERIES_SCATTERED  = "Scattered Notes";
    /**
     * Used only by the last three entries, positions 43 to 45, which are also the only ones built
     * with isFinale true. With 46 entries in all, grantRandomLorePage offers these three only
     * after positions 0 to 42 are all saved. Because it only ever adds a position not yet saved,
     * the call that saves the 46th distinct position is the one that triggers completion.
     */
    private static final String SERIES_FINALE     = "The Last Page";

    // ── Lore Entry record ────────────────────────────────────────────────────
    public record LoreEntry(
            String title,
            String author,
            String series,
            List<String> pages,
            boolean isFinale        // only eligible once all other entries are found
    ) {
        // Convenience constructor for non-finale entries
        public LoreEntry(String title, String author, String series, List<String> pages) {
            // Delegates to the canonical constructor with isFinale false. Any entry written with
            // four arguments is therefore an ordinary page: it can be granted at random from the
            // start, and it must be found before any finale page becomes eligible. A finale entry
            // needs the five-argument form with true, as the last three entries use. Leaving that
            // argument off a new finale page would make it grantable at once and would also hold
            // back the real finale pages until it was found.
            this(title, author, series, pages, false);
        }
    }

    /**
     * List.of builds an unmodifiable list, so nothing can add, remove or reorder entries at
     * runtime. The page lists inside each entry are unmodifiable List.of lists too. The order
     * below carries meaning: LoreProgressManager saves and syncs progress as positions here, loops
     * over the list by index, and counts a player done once the saved count reaches its size. New
     * entries are best appended at the end, where no saved position changes. Every page is a text
     * block opened by triple quotes and a line break and closed right after its last word, so no
     * page starts or ends with a newline.
     */
    public static final List<LoreEntry> ENTRIES = List.of(

        // ════════════════════════════════════════════════════════════════════
        // ELIAS VANCE'S JOURNAL — 7 entries
        // ════════════════════════════════════════════════════════════════════

        new LoreEntry(
            "Vance's Journal - I",
            "Elias Vance",
            SERIES_VANCE,
            List.of("""
                Day 3.

                Struck iron near the river today. Good ground here. Building the cabin close to the vein. First good omen since we arrived.""")
        ),

        new LoreEntry(
            "Vance's Journal - II",
            "Elias Vance",
            SERIES_VANCE,
            List.of("""
                Day 11.

                Someone's been through my chest. Nothing missing. Just moved. My axe was in the wrong slot. I know where I leave my axe.""")
        ),

        new LoreEntry(
            "Vance's Journal - III",
            "Elias Vance",
            SERIES_VANCE,
            List.of("""
                Day 19.

                Saw a man standing at the tree line tonight. Didn't move. Back was to me the whole time. Called out. He still didn't turn.""")
        ),

        new LoreEntry(
            "Vance's Journal - IV",
            "Elias Vance",
            SERIES_VANCE,
            List.of("""
                Day 20.

                Went looking for him this morning. No footprints. No sign anyone was ever there. I'm starting to think I imagined it. I don't think I imagined it.""")
        ),

        new LoreEntry(
            "Vance's Journal - V",
            "Elias Vance",
            SERIES_VANCE,
            List.of("""
                Day 27.

                Found a sign today, planted outside my own door. I didn't build it. It just said: I'm always behind you.

                I didn't sleep.""")
        ),

        new LoreEntry(
            "Vance's Journal - VI",
            "Elias Vance",
            SERIES_VANCE,
            List.of("""
                Day 34.

                Torches keep going out. Not burning down -- gone. Snuffed. I've started sleeping with three lit at once. It isn't helping the way I hoped.""")
        ),

        new LoreEntry(
            "Vance's Journal - VII",
            "Elias Vance",
            SERIES_VANCE,
            List.of("""
                Day 41.

                I looked right at him tonight. Really looked. He didn't move; I didn't either. Something in my ears started ringing. I don't remember getting to bed.""",
                """
                This is my last page. If someone finds this, don't stare too long. I don't think it's a suggestion.""")
        ),

        // ════════════════════════════════════════════════════════════════════
        // M. OKAFOR'S JOURNAL — 8 entries
        // ════════════════════════════════════════════════════════════════════

        new LoreEntry(
            "Okafor's Journal - I",
            "M. Okafor",
            SERIES_OKAFOR,
            List.of("""
                Found a cabin near the river, abandoned. A journal inside, water-damaged, name of Elias Vance. Whoever he was, he stopped writing mid-sentence on the last page.""")
        ),

        new LoreEntry(
            "Okafor's Journal - II",
            "M. Okafor",
            SERIES_OKAFOR,
            List.of("""
                I rebuilt on the same foundation. Told myself it was just good iron nearby. That's not really why. I wanted to know if it would happen to me too.""")
        ),

        new LoreEntry(
            "Okafor's Journal - III",
            "M. Okafor",
            SERIES_OKAFOR,
            List.of("""
                It didn't take long. A door was open this morning that I know I barred. Nothing taken. Just open, like an invitation, or a warning.""")
        ),

        new LoreEntry(
            "Okafor's Journal - IV",
            "M. Okafor",
            SERIES_OKAFOR,
            List.of("""
                Vance wrote about a sign. I found one too, different words: You never see me leave.

                I'm starting to think these aren't threats. They're just true.""")
        ),

        new LoreEntry(
            "Okafor's Journal - V",
            "M. Okafor",
            SERIES_OKAFOR,
            List.of("""
                Heard something below the floorboards tonight. Slow at first. A pick against stone. Got louder. Then it just... stopped. I didn't move until sunrise.""")
        ),

        new LoreEntry(
            "Okafor's Journal - VI",
            "M. Okafor",
            SERIES_OKAFOR,
            List.of("""
                I went into the caves looking for Vance's remains. Found bones. Found something else too, further down, that moved when I wasn't looking directly at it.""",
                """
                It wasn't the same as the one above ground. This one didn't care if I saw it. This one wanted to be seen.""")
        ),

        new LoreEntry(
            "Okafor's Journal - VII",
            "M. Okafor",
            SERIES_OKAFOR,
            List.of("""
            Working theory: the one on the surface is what's left of someone who died wrong up here. The one in the dark is what's left of someone who died wrong down there.""",
                    """
                            I don't plan on finding out which one I'll become.""")
        ),

        new LoreEntry(
            "Okafor's Journal - VIII",
            "M. Okafor",
            SERIES_OKAFOR,
            List.of("""
                Last entry. Going into the deep caves tomorrow with everything I own. If I don't come back, whoever finds this: it isn't random. It has never been random.""")
        ),

        // ════════════════════════════════════════════════════════════════════
        // THE WARDEN'S NOTES — 8 entries
        // ════════════════════════════════════════════════════════════════════

        new LoreEntry(
            "The Warden's Notes - I",
            "unsigned",
            SERIES_WARDEN,
            List.of("""
                You are not the first to build here. You will not be the last. I have watched several of you now. I stopped being surprised a long time ago.""")
        ),

        new LoreEntry(
            "The Warden's Notes - II",
            "unsigned",
            SERIES_WARDEN,
            List.of("""
                It is not one thing. It has never been one thing. It is a shape the land puts on whoever stays here long enough, and dies here wrong enough.""")
        ),

        new LoreEntry(
            "The Warden's Notes - III",
            "unsigned",
            SERIES_WARDEN,
            List.of("""
                There are two deaths that matter here. Die watched, and something learns your shape and wears it after you. Die in the dark below, and something else does.""")
        ),

        new LoreEntry(
            "The Warden's Notes - IV",
            "unsigned",
            SERIES_WARDEN,
            List.of("""
                I do not know who wore the shape before Vance. I do not know how many there were. The signs he found were not new. I planted the first ones myself, once.""")
        ),

        new LoreEntry(
            "The Warden's Notes - V",
            "unsigned",
            SERIES_WARDEN,
            List.of("""
                You can survive this. Others have, though not many, and not forever. The rule is simple and it is the only rule that has ever mattered: it cannot act while it is seen.""")
        ),

        new LoreEntry(
            "The Warden's Notes - VI",
            "unsigned",
            SERIES_WARDEN,
            List.of("""
                I am writing this knowing you may be the one reading it, whoever you are, however long from now. If you have found this many pages, it already knows your name.""")
        ),

        new LoreEntry(
            "The Warden's Notes - VII",
            "unsigned",
            SERIES_WARDEN,
            List.of("""
                There was a woman with a research mind who came looking for proof. I tried to warn her the way I try to warn all of you. She thanked me for my concern and then did exactly what she intended to do regardless.""",
                """
                I have stopped expecting warnings to work. I have not stopped giving them.""")
        ),

        new LoreEntry(
            "The Warden's Notes - VIII",
            "unsigned",
            SERIES_WARDEN,
            List.of("""
                She named it after the thing that drew her under, once, a long time before any of you were born. I don't think she knew that. I don't think it would have stopped her if she had.""")
        ),

        // ════════════════════════════════════════════════════════════════════
        // NAOMI REYES' JOURNAL — 8 entries
        // Arc ends mid-thought — never lands a period.
        // ════════════════════════════════════════════════════════════════════

        new LoreEntry(
            "Reyes' Journal - I",
            "Naomi Reyes",
            SERIES_REYES,
            List.of("""
                Arrived at the coast three days ago. Chose this site deliberately -- close enough to the disappearance reports, far enough from the settlement to work without interference.""",
            """
                Whatever is happening here, it has a pattern. Patterns can be studied.""")
        ),

        new LoreEntry(
            "Reyes' Journal - II",
            "Naomi Reyes",
            SERIES_REYES,
            List.of("""
                Found the homestead today. Vance, if the journal is accurate. Remains consistent with prolonged exposure, no signs of violence. The sign was still standing outside the door.""",
            """
                I photographed it before I moved the body. I did not feel what I expected to feel.""")
        ),

        new LoreEntry(
            "Reyes' Journal - III",
            "Naomi Reyes",
            SERIES_REYES,
            List.of("""
                Read what's left of his journal twice. He believed something was watching him, then something wore him. Superstition, probably -- and yet the pattern holds across three separate cases now.""",
            """
                Whatever it is, it isn't random. It has rules. I intend to find them.""")
        ),

        new LoreEntry(
            "Reyes' Journal - IV",
            "Naomi Reyes",
            SERIES_REYES,
            List.of("""
                Slept badly. Keep thinking about the sign.

                [Specimen note: soil samples from the homestead show no unusual composition. Whatever changed him, it did not come from the ground.]""",
            """
                I used to be certain about things. I forgot what that felt like until I got here.""")
        ),

        new LoreEntry(
            "Reyes' Journal - V",
            "Naomi Reyes",
            SERIES_REYES,
            List.of("""
                Decision made. I am no longer willing to wait for a subject to die correctly on its own. I have selected a specimen from the coast -- cataloged as Subject Nine.""",
            """
                If the transformation is a process and not an accident, it should be inducible under controlled conditions.""",
            """
                [Later, smaller handwriting]

                I keep calling it the Shallow in my head. I don't know why. I should stop.""")
        ),

        new LoreEntry(
            "Reyes' Journal - VI",
            "Naomi Reyes",
            SERIES_REYES,
            List.of("""
                Subject Nine did not respond as modeled. Containment breached at approximately 0300.""",
            """
                I want to write that I don't know how. That would not be entirely true. I am choosing not to write more than that tonight.""")
        ),

        new LoreEntry(
            "Reyes' Journal - VII",
            "Naomi Reyes",
            SERIES_REYES,
            List.of("""
                Three days since. I keep waiting to feel sorry. I don't. I'm not sorry Subject Nine exists. I'm only sorry it took me this long, and everyone else this little, to be believed.""",
            """
                [Specimen note: tracking signs along the tideline. It is not behaving like prey. It is not behaving like anything I have a name for yet.]""")
        ),

        new LoreEntry(
            "Reyes' Journal - VIII",
            "Naomi Reyes",
            SERIES_REYES,
            List.of("""
                It came back to the shore last night. Stood in the shallows. Didn't submerge, didn't approach. Just waited, the way I used to wait for results.""",
            """
                I think it's waiting for me to—""")
        ),

        // ════════════════════════════════════════════════════════════════════
        // TORN PAGES — 11 entries
        // Anonymous notes.
        // ════════════════════════════════════════════════════════════════════

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                ...counted the footsteps behind me the whole walk home. Twelve. I only take eleven steps from the mine to the door. I've counted before. I know I have.""")
        ),

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                Whatever you do, don't answer if it says your name. It only knows it because you've said it out loud before, to someone, somewhere it could hear.""")
        ),

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                The house down the ridge isn't mine. I never built it. It was just there one morning, finished, furnished, waiting. I have not gone back inside.""")
        ),

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                Every time I think I've outlasted it, it's because it let me think that. The quiet ones are worse than the loud ones. Remember that.""")
        ),

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                It builds things. I don't know why. A wall where there wasn't one. A sign with my name misspelled on purpose, like it wants me to notice the difference.""")
        ),

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                I stopped sleeping near windows first. Then near doors. There is nowhere left in this house I haven't stopped sleeping near.""")
        ),

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                Something is different about the ones in the caves. They don't wait. They don't leave notes. I almost prefer the one that writes.""")
        ),

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                If the torches go out on their own, do not relight them right away. Wait. Listen first. Sometimes that's exactly what it's waiting for you to do.""")
        ),

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                I asked it, once, out loud, why me. Nothing answered. But the next morning there was a paper on my table. It just said: why not you.""")
        ),

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                A chest I know I organized was rearranged overnight. Nothing missing. That's the part that scares me. It doesn't want anything from me. It just wants me to notice.""")
        ),

        new LoreEntry(
            "A Torn Page",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                I met someone else out here once, briefly, before they moved on. They said the same things had started happening to them. I never saw them again after that.""")
        ),

        // ════════════════════════════════════════════════════════════════════
        // UNATTRIBUTED LORE NOTE — 1 entry
        // ════════════════════════════════════════════════════════════════════

        new LoreEntry(
            "A Lore Entry",
            "unknown",
            SERIES_SCATTERED,
            List.of("""
                The stare-down is the only test that has ever mattered. Hold it too long and you learn exactly how much it wants you to look away.""")
        ),

        // ════════════════════════════════════════════════════════════════════
        // THE FINALE — 3 direct-address notes
        // Only granted after finding all other pages.
        // ════════════════════════════════════════════════════════════════════

        new LoreEntry(
            "The Last Page",
            "unsigned",
            SERIES_FINALE,
            List.of("""
                You found everything else. That was never an accident -- nothing you found was placed by chance. Every page led you here on purpose."""),
            true
        ),

        new LoreEntry(
            "The Last Page",
            "unsigned",
            SERIES_FINALE,
            List.of("""
                There is no version of this land without someone standing where you're standing. Vance stood here. Okafor stood here. I stood here, once, a very long time ago."""),
            true
        ),

        new LoreEntry(
            "The Last Page",
            "unsigned",
            SERIES_FINALE,
            List.of("""
                It does not hate you. It does not want anything from you at all, except to be seen and to be watched and to be remembered, the way you will be, eventually, by whoever comes after."""),
            true
        )
    );
}
