// Stand-in for Minecraft: an NBT int array.
package net.minecraft.nbt;

public record IntArrayTag(int[] value) implements Tag {

    @Override
    public IntArrayTag m_6426_() {
        return new IntArrayTag(value.clone());
    }
}
