// Stand-in for Minecraft: the GUI font, 6 pixels a character; formatting codes take no room.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {

    public static final int CHAR_WIDTH = 6;

    public int width(String text) {
        return text.replaceAll("§.", "").length() * CHAR_WIDTH;
    }

    /** Wraps the text to the width at spaces, and breaks it at each newline. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && width(candidate) > maxWidth) {
                    lines.add(new FormattedCharSequence(line.toString()));
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(new FormattedCharSequence(line.toString()));
        }
        return lines;
    }
}
