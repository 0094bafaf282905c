// Stand-in for Minecraft: the blocks the mod and the stand-in's worlds use.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;

public class Blocks {
    public static final Block AIR = new Block("air", false, false, 0, SoundType.STONE, Set.of());
    public static final Block f_50069_ = stone("stone");
    public static final Block f_152550_ = stone("deepslate");
    public static final Block f_50122_ = stone("granite");
    public static final Block f_50228_ = stone("diorite");
    public static final Block f_50334_ = stone("andesite");
    public static final Block f_50652_ = solid("cobblestone", SoundType.STONE);
    public static final Block f_50079_ = solid("mossy_cobblestone", SoundType.STONE);
    /** Its vanilla identity is not known here: a third plain build block. */
    public static final Block f_50730_ = solid("block_f_50730_", SoundType.STONE);
    public static final Block f_50095_ = new SignBlock("oak_sign");
    /** The next three are standing signs whose vanilla identity is not known here. */
    public static final Block f_50149_ = new SignBlock("sign_f_50149_");
    public static final Block f_50153_ = new SignBlock("sign_f_50153_");
    public static final Block f_50150_ = new SignBlock("sign_f_50150_");
    public static final Block f_50081_ = light("torch", 14);
    public static final Block f_50082_ = light("wall_torch", 14);
    public static final Block f_50139_ = light("soul_torch", 10);
    public static final Block f_50140_ = light("soul_wall_torch", 10);
    /**
     * Fire here is a plain light block: unlike Minecraft's, it does not spread, burn out or set
     * entities alight.
     */
    public static final Block f_50083_ = light("fire", 15);
    public static final Block f_50091_ = solid("crafting_table", SoundType.WOOD);
    public static final Block f_50094_ = solid("furnace", SoundType.STONE);
    public static final Block f_50058_ = glass("glass");
    public static final Block f_50185_ = glass("glass_pane");
    public static final Block f_152498_ = glass("tinted_glass");
    public static final Block GRASS_BLOCK = solid("grass_block", SoundType.GRASS);
    public static final Block OAK_PLANKS = solid("oak_planks", SoundType.WOOD);
    /**
     * Minecraft's log also has an axis property, which this block lacks.
     */
    public static final Block OAK_LOG = new Block("oak_log", true, true, 0, SoundType.WOOD, Set.of(BlockTags.f_13106_));
    public static final Block OAK_DOOR = new DoorBlock("oak_door");
    public static final Block CHEST = new ChestBlock("chest");
    public static final Block CAMPFIRE = new CampfireBlock("campfire");

    private static Block stone(String name) {
        Set<TagKey<Block>> tags = Set.of(BlockTags.f_144282_, BlockTags.f_144262_, BlockTags.f_144258_);
        return new Block(name, true, true, 0, SoundType.STONE, tags);
    }

    private static Block solid(String name, SoundType sound) {
        return new Block(name, true, true, 0, sound, Set.of());
    }

    private static Block light(String name, int light) {
        // Every light block here gets wood sounds; Minecraft's fire uses wool sounds.
        return new Block(name, false, false, light, SoundType.WOOD, Set.of());
    }

    private static Block glass(String name) {
        return new Block(name, false, true, 0, SoundType.GLASS, Set.of());
    }
}
