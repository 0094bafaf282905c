// Stand-in for Minecraft: draws the GUI; records each string and image with where it landed
// after the pose stack's translation.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {

    /** One string (texture null) or one image (text null) as drawn. */
    public record Drawn(String text, ResourceLocation texture, int x, int y, int width, int height, int color) {}

    private final PoseStack pose = new PoseStack();
    public final List<Drawn> drawn = new ArrayList<>();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280488_(font, text, centerX - font.width(text) / 2, y, color);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        int width = font.width(text);
        record(text, null, x, y, width, 9, color);
        return x + width;
    }

    public int m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {
        return m_280488_(font, text.text(), x, y, color);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        // The texture offsets and size are ignored and only the target rectangle is kept, unlike
        // Minecraft, which uses them to pick the drawn region.
        record(null, texture, x, y, width, height, 0xFFFFFFFF);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        record(null, null, minX, minY, maxX - minX, maxY - minY, color);
    }

    private void record(String text, ResourceLocation texture, int x, int y, int width, int height, int color) {
        drawn.add(new Drawn(text, texture, Math.round(x + pose.x()), Math.round(y + pose.y()), width, height, color));
    }

    public List<String> strings() {
        return drawn.stream().filter(d -> d.text() != null).map(Drawn::text).toList();
    }
}
