// Stand-in for Minecraft: the items the mod and the stand-in's worlds use.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42615_ = new Item("written_book");
    public static final Item f_42516_ = new Item("paper");
    public static final Item f_42386_ = new Item("iron_axe");
    public static final Item f_42385_ = new Item("iron_pickaxe");
    public static final Item f_42409_ = new Item("flint_and_steel");
    public static final Item BREAD = new Item("bread");
}
