// Stand-in for Minecraft: a stack of items, with its tag and custom name.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class ItemStack {

    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private final int count;
    private CompoundTag tag;
    private Component hoverName;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public ItemStack m_41714_(Component name) {
        this.hoverName = name;
        return this;
    }

    public Item getItem() { return item; }

    public int getCount() { return count; }

    public CompoundTag getTag() { return tag; }

    public String getHoverName() {
        return hoverName != null ? hoverName.getString() : String.valueOf(item);
    }

    @Override
    public String toString() {
        // Minecraft prints the count and the item, ignoring any custom name; this stub prints
        // "empty" for an empty stack and prefers the custom name.
        return m_41619_() ? "empty" : count + " " + getHoverName();
    }
}
