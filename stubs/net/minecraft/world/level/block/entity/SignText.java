// Stand-in for Minecraft: the four lines of one side of a sign.
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;

/**
 * Minecraft's sign text also holds filtered lines, a dye colour and a glow flag; here there are
 * only the four lines.
 */
public final class SignText {

    private final Component[] lines;

    public SignText() {
        this(new Component[] {empty(), empty(), empty(), empty()});
    }

    private SignText(Component[] lines) {
        this.lines = lines;
    }

    private static Component empty() {
        return Component.m_237113_("");
    }

    public SignText m_276913_(int line, Component message) {
        Component[] changed = lines.clone();
        changed[line] = message;
        return new SignText(changed);
    }

    public Component getMessage(int line) {
        return lines[line];
    }
}
