// Stand-in for Minecraft: an NBT value.
package net.minecraft.nbt;

public interface Tag {
    Tag m_6426_();
}
