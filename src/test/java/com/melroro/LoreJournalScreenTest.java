/*
 * Drives the lore journal screen through the test client: it grants pages, presses J, renders a
 * frame and reads back the drawn text lines with their positions. openJournal builds a fresh world
 * with the given pages found and opens the journal. frame renders again and keeps only drawn
 * entries that carry text, so each assertion sees the current scroll offset. The tests check the
 * header and group counts, the wrapping of body text, scrolling limits and the point at which the
 * finale group appears.
 */
package com.melroro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.GuiGraphics;

class LoreJournalScreenTest extends WorldTest {

    /**
     * Each call replaces w, so a test opens the journal before it touches the world.
     */
    private List<GuiGraphics.Drawn> openJournal(int... found) {
        w = new TestWorld(70);
        w.parkStalker();
        for (int index : found) LoreProgressManager.grantSpecificLorePage(w.level, w.player, index);
        w.client.pressKey(GLFW.GLFW_KEY_J);
        w.client.tick();
        return frame();
    }

    private List<GuiGraphics.Drawn> frame() {
        w.client.renderFrame();
        return w.client.lastGui.drawn.stream().filter(d -> d.text() != null).toList();
    }

    private int okaforY(List<GuiGraphics.Drawn> texts) {
        // Returns the y of the first line starting with the Okafor heading; orElseThrow fails the
        // test if that heading is not drawn.
        return texts.stream().filter(d -> d.text().startsWith("§eM. Okafor")).findFirst().orElseThrow().y();
    }

    private List<Integer> ys(List<GuiGraphics.Drawn> texts) {
        return texts.stream().map(GuiGraphics.Drawn::y).toList();
    }

    @Test
    void jOpensTheJournalShowingFoundCountsUnknownTitlesAndWrappedTextWithoutPausing() {
        // Only page 8 is found, so the header reads 1 of 46 and Okafor's group reads 1 of 8, while
        // Vance's titles show as ???.
        List<String> texts = openJournal(8).stream().map(GuiGraphics.Drawn::text).toList();
        assertInstanceOf(LoreJournalScreen.class, w.client.getScreen());
        assertEquals("Lore Journal  -  1 / 46 found", texts.get(0));
        assertEquals("§eElias Vance's Journal §7(0/7)", texts.get(1));
        assertEquals("§8???", texts.get(2));
        assertTrue(texts.contains("§eM. Okafor's Journal §7(1/8)"));
        assertTrue(texts.contains("§f" + LoreLibrary.ENTRIES.get(8).title()));
        // Body lines are picked out by colour 0xAAAAAA. Each one must start at x 36 and fit within
        // 480 - 36 - 20 = 424 pixels, and the first must be a prefix of page 0, which shows the
        // text is wrapped.
        List<GuiGraphics.Drawn> body = w.client.lastGui.drawn.stream().filter(d -> d.color() == 0xAAAAAA).toList();
        assertTrue(body.size() > 1);
        assertTrue(body.stream().allMatch(d -> d.x() == 36 && d.width() <= 480 - 36 - 20));
        assertTrue(LoreLibrary.ENTRIES.get(8).pages().get(0).startsWith(body.get(0).text()));
        // The world clock advancing by 5 over 5 ticks shows the open journal does not pause the
        // game.
        long time = w.level.m_46467_();
        w.tick(5);
        assertEquals(time + 5, w.level.m_46467_());
        w.client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(w.client.getScreen());
    }

    @Test
    void wheelArrowsAndWSScrollWithinTheContentOnly() {
        List<Integer> top = ys(openJournal());
        // Scrolling up while at the top leaves every line where it was.
        w.client.scroll(1);
        assertEquals(top, ys(frame()));
        w.client.scroll(-1);
        int okafor = okaforY(frame());
        // One wheel notch down moves the content by 36 pixels, so the line first drawn at y 34 now
        // sits at -2.
        assertEquals(34 - 36, frame().get(1).y());
        // S and Down each step down once and W steps up once, so the net change is one more
        // 36-pixel step; two Up presses then undo both steps and return to the top.
        w.client.pressKey(GLFW.GLFW_KEY_S);
        w.client.pressKey(GLFW.GLFW_KEY_DOWN);
        w.client.pressKey(GLFW.GLFW_KEY_W);
        assertEquals(okafor - 36, okaforY(frame()));
        w.client.pressKey(GLFW.GLFW_KEY_UP);
        w.client.pressKey(GLFW.GLFW_KEY_UP);
        assertEquals(top, ys(frame()));
        // A large scroll stops at the bottom, where more than 10 lines remain in view, and one
        // more notch changes nothing.
        w.client.scroll(-1000);
        List<Integer> bottom = ys(frame());
        assertNotEquals(top, bottom);
        assertTrue(bottom.size() > 10, "the last entries stay in view");
        w.client.scroll(-1);
        assertEquals(bottom, ys(frame()));
    }

    @Test
    void theFinaleIsShownOnlyOnceEverythingElseIsFound() {
        // With indices 0 to 41 found, the finale group stays hidden; granting 42 makes it appear
        // as The Last Page with 0 of 3 found.
        openJournal(java.util.stream.IntStream.range(0, 42).toArray());
        w.client.scroll(-1000);
        assertFalse(frame().stream().anyMatch(d -> d.text().contains("The Last Page")));
        LoreProgressManager.grantSpecificLorePage(w.level, w.player, 42);
        // Scrolls to the bottom again because the added group lengthens the content.
        w.client.scroll(-1000);
        assertTrue(frame().stream().anyMatch(d -> d.text().equals("§eThe Last Page §7(0/3)")));
    }
}
