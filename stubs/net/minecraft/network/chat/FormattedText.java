// Stand-in for Minecraft: text that can be drawn.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
