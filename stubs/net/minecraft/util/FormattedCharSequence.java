// Stand-in for Minecraft: one line of text ready to draw.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
