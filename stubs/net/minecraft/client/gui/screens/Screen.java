// Stand-in for Minecraft: a screen shown over the game, with Minecraft's defaults.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {

    private static final int KEY_ESCAPE = 256;

    protected Minecraft minecraft;
    public Font f_96547_;
    public int f_96543_;
    public int f_96544_;

    /**
     * The title is dropped here; Minecraft's Screen keeps it.
     */
    protected Screen(Component title) {
    }

    /** Sizes the screen and gives it the font, when it is shown. */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
    }

    /**
     * Draws nothing here; Minecraft's Screen renders its widgets.
     */
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    public void m_280273_(GuiGraphics guiGraphics) {
        guiGraphics.fill(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE) {
            minecraft.m_91152_(null);
            return true;
        }
        return false;
    }

    public boolean m_7043_() {
        return true;
    }
}
