// Stand-in for Minecraft: the block tags the mod reads; the stand-in's blocks carry them.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13106_ = of("logs");
    /** The next three are stone-like tags whose vanilla identity is not known here: neutral ids. */
    public static final TagKey<Block> f_144282_ = of("stone_like_a");
    public static final TagKey<Block> f_144262_ = of("stone_like_b");
    public static final TagKey<Block> f_144258_ = of("stone_like_c");

    private static TagKey<Block> of(String path) {
        return new TagKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
