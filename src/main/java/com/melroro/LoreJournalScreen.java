/*
 * Shows lore entries in a scrollable list under series headers, below a fixed header with the
 * found and total counts. One layout method both draws and measures. Rendering passes the current
 * offset and draws only lines within the screen height. scrollBy passes no graphics and offset 0
 * to get the content height, then clamps scrollOffset between 0 and that height minus the visible
 * area. Undiscovered entries show "???" with no text, and the finale is left out of both drawing
 * and measuring until every other entry is discovered.
 */
package com.melroro;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.lwjgl.glfw.GLFW;

/**
 * Lore Journal screen.
 * Scrollable entry list. All text wraps to fit the screen width automatically.
 *
 * Scroll: mouse wheel, up/down arrow keys, W/S.
 */
public class LoreJournalScreen extends Screen {

    // Scroll state
    private double scrollOffset = 0;
    private static final int TITLE_LINE_HEIGHT = 12;
    private static final int CONTENT_LINE_HEIGHT = 10;
    private static final int SERIES_GAP = 3;
    private static final int ENTRY_GAP = 5;
    /**
     * Entries start 34 pixels down, below the header drawn at y 12.
     */
    private static final int TOP_PADDING = 34;
    private static final int LEFT_MARGIN = 20;
    /**
     * Series headers sit at x 20, titles at 28 and text at 36; wrap width is screen width minus 36
     * minus 20.
     */
    private static final int TITLE_INDENT = 28;
    private static final int CONTENT_INDENT = 36;
    private static final int RIGHT_MARGIN = 20;

    public LoreJournalScreen() {
        super(Component.m_237113_("Lore Journal"));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background goes first so the header and entries draw on top of it.
        this.m_280273_(guiGraphics);

        // Fixed header
        int found = ClientLoreData.discoveredCount();
        int total = LoreLibrary.ENTRIES.size();
        // The header is drawn at a fixed y and ignores scrollOffset.
        guiGraphics.m_280137_(this.f_96547_,
            "Lore Journal  -  " + found + " / " + total + " found",
            this.f_96543_ / 2, 12, 0xFFFFFF);
        // Draw entries with scroll offset
        layout(guiGraphics, (int) scrollOffset);
        // The superclass call comes last so its widgets draw above the entries.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Walk all visible entries, draw each one, accumulate y.
     * With a null guiGraphics nothing is drawn, only measured.
     * The finale is only drawn if all non-finale entries have been discovered.
     * Returns the total content height.
     */
    private double layout(GuiGraphics guiGraphics, int scrollY) {
        boolean allNonFinaleFound = allNonFinaleFoundClientSide();
        int contentWidth = this.f_96543_ - CONTENT_INDENT - RIGHT_MARGIN;
        // Subtracting the scroll shifts everything up; the header above doesn't move.
        double y = TOP_PADDING - scrollY;
        String lastSeries = null;

        for (int i = 0; i < LoreLibrary.ENTRIES.size(); i++) {
            LoreLibrary.LoreEntry entry = LoreLibrary.ENTRIES.get(i);
            boolean discovered = ClientLoreData.isDiscovered(i);

            // Skip the finale until every non-finale entry is found
            if (entry.isFinale() && !allNonFinaleFound) continue;

            // Series header
            if (!entry.series().equals(lastSeries)) {
                lastSeries = entry.series();
                // Both counts cover every entry in the series, including a hidden finale, so the
                // total can exceed the entries listed.
                int seriesFound = countFoundInSeries(lastSeries);
                int seriesTotal = countTotalInSeries(lastSeries);
                drawIfVisible(guiGraphics, y,
                    "§e" + lastSeries + " §7(" + seriesFound + "/" + seriesTotal + ")",
                    LEFT_MARGIN);
                y += TITLE_LINE_HEIGHT + SERIES_GAP;
            }

            // Entry title
            String titleLabel = discovered ? entry.title() : "???";
            String titleColor = discovered ? "§f" : "§8";
            drawIfVisible(guiGraphics, y, titleColor + titleLabel, TITLE_INDENT);
            y += TITLE_LINE_HEIGHT;

            // Entry content - all pages joined, wrapped to fit the screen
            if (discovered) {
                // Every wrapped line advances y even when not drawn, so measuring with null gives
                // the same height as drawing.
                String fullText = String.join("\n\n", entry.pages());
                List<FormattedCharSequence> lines = this.f_96547_.m_92923_(
                    Component.m_237113_(fullText), contentWidth);
                for (FormattedCharSequence line : lines) {
                    // A line is drawn if any part could be on screen: y above -10 and below the
                    // screen height.
                    if (guiGraphics != null && y > -CONTENT_LINE_HEIGHT && y < this.f_96544_) {
                        guiGraphics.m_280648_(this.f_96547_, line,
                            CONTENT_INDENT, (int) y, 0xAAAAAA);
                    }
                    y += CONTENT_LINE_HEIGHT;
                }
            }

            // Entry gap
            y += ENTRY_GAP;
        }

        // Undoes the starting offset so the result is pure content height. Example: scrollY 50
        // starts y at -16; after content h, y is h - 16, and h - 16 + 50 - 34 = h.
        return y + scrollY - TOP_PADDING;
    }

    private void drawIfVisible(GuiGraphics guiGraphics, double y, String text, int x) {
        // Uses the 12-pixel title height as the off-top threshold.
        if (guiGraphics != null && y > -TITLE_LINE_HEIGHT && y < this.f_96544_) {
            guiGraphics.m_280488_(this.f_96547_, text, x, (int) y, 0xFFFFFF);
        }
    }

    /**
     * Finale entries are ignored; with no non-finale entries this returns true.
     */
    private boolean allNonFinaleFoundClientSide() {
        for (int i = 0; i < LoreLibrary.ENTRIES.size(); i++) {
            LoreLibrary.LoreEntry e = LoreLibrary.ENTRIES.get(i);
            if (!e.isFinale() && !ClientLoreData.isDiscovered(i)) return false;
        }
        return true;
    }

    private int countFoundInSeries(String series) {
        int count = 0;
        for (int i = 0; i < LoreLibrary.ENTRIES.size(); i++) {
            if (LoreLibrary.ENTRIES.get(i).series().equals(series)
                    && ClientLoreData.isDiscovered(i)) count++;
        }
        return count;
    }

    private int countTotalInSeries(String series) {
        int count = 0;
        for (LoreLibrary.LoreEntry e : LoreLibrary.ENTRIES) {
            if (e.series().equals(series)) count++;
        }
        return count;
    }

    private void scrollBy(double amount) {
        // Visible height leaves TOP_PADDING above and 10 pixels below. Example: screen height 240
        // and content 500 give 196 visible and maxScroll 304.
        double visibleHeight = this.f_96544_ - TOP_PADDING - 10;
        // Calculate total content height using layout dry-run
        double contentHeight = layout(null, 0);
        // Content shorter than the visible area makes maxScroll 0, pinning the offset at the top.
        double maxScroll = Math.max(0, contentHeight - visibleHeight);
        scrollOffset += amount;
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // A positive wheel delta gives a negative amount, moving toward the top; each step moves
        // 36 pixels, the same as one key press.
        scrollBy(-delta * TITLE_LINE_HEIGHT * 3);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_DOWN
                || keyCode == GLFW.GLFW_KEY_S) {
            scrollBy(TITLE_LINE_HEIGHT * 3); return true;
        }
        if (keyCode == GLFW.GLFW_KEY_UP
                || keyCode == GLFW.GLFW_KEY_W) {
            scrollBy(-TITLE_LINE_HEIGHT * 3); return true;
        }
        // Other keys fall through to the default Screen handling.
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() { return false; }
}
